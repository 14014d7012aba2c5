package com.dalsalio.guiffybd;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * Window listener of the dialogs: closing the window hides the dialog.
 */
class WindowCloseListener extends WindowAdapter {

    final JDialog dialog;


    WindowCloseListener(final JDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // Hidden, not disposed, so the dialog keeps its state and can be shown again.
        dialog.setVisible(false);
    }
}
