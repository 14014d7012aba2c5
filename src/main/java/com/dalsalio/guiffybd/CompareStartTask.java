package com.dalsalio.guiffybd;

/**
 * SwingUtilities.invokeLater runnable:
 *
 * Shows the panes of the chosen view and the wait panel, then runs the compare
 * in a DalsalioWorker thread.
 */
class CompareStartTask implements Runnable {

    final DalsalioBD owner;


    CompareStartTask(final DalsalioBD owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Cleared before the worker starts, so an earlier cancel does not stop this compare.
        owner.cancelled = false;
        owner.applyView();
        owner.waitPanel.setVisible(true);
        owner.guifsrak.validate();
        // The compare runs off the event thread; the wait panel's cancel button stays live
        // meanwhile.
        new DalsalioWorker(owner, false).start();
    }
}
