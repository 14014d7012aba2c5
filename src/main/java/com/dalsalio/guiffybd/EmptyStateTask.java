package com.dalsalio.guiffybd;

import javax.swing.JFrame;

/**
 * SwingUtilities.invokeLater runnable:
 *
 * Shows the window with no files yet: its one button chooses the files to compare.
 */
class EmptyStateTask implements Runnable {

    final JFrame frame;
    final DalsalioBD owner;


    EmptyStateTask(final JFrame frame, final DalsalioBD owner) {
        this.frame = frame;
        this.owner = owner;
    }

    @Override
    public void run() {
        frame.setVisible(true);
        // Laid out again once the frame is shown at its real size.
        owner.mainContainer.validate();
    }
}
