package com.dalsalio.guiffybd;

/**
 * SwingUtilities.invokeLater runnable nested task: repaints the display panel immediately.
 */
class DalsalioRepaintTask implements Runnable {

    final DalsalioBD owner;


    DalsalioRepaintTask(final DalsalioBD owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        owner.displayPanel.paintImmediately(0, 0, owner.displayPanel.getWidth(), owner.displayPanel.getHeight());
    }
}
