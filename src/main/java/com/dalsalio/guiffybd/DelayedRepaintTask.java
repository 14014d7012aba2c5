package com.dalsalio.guiffybd;

import javax.swing.SwingUtilities;

/**
 * SwingUtilities.invokeLater runnable nested task: counts down the pending repaint
 * requests, re-posting itself while any remain; the last one repaints both text panes.
 */
class DelayedRepaintTask implements Runnable {

    final DalsalioBD owner;
    final int stage;


    DelayedRepaintTask(final DalsalioBD owner, int stage) {
        this.owner = owner;
        this.stage = stage;
    }

    @Override
    public void run() {

        // Wait until no more repaint requests are pending.
        if (--DalsalioBD.pendingRepaints > 0) {

            SwingUtilities.invokeLater(this);

            if (ReBu.flowFlag == 0) return;
        }

        // Nothing to do when no diff index is set and the stage is 7 or later.
        if (owner.diffIndex == 0 && stage >= 7) return;

        // Early stages also revalidate the text container.
        if (stage < 7) {
            owner.textContainer.invalidate();
            owner.textContainer.validate();
        }

        // Re-draw both text panes.
        owner.firstTextPane.paintImmediately(0, 0, owner.firstTextPane.getWidth(), owner.firstTextPane.getHeight());
        owner.secondTextPane.paintImmediately(0, 0, owner.secondTextPane.getWidth(), owner.secondTextPane.getHeight());
    }
}
