package com.dalsalio.guiffybd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Escape key action of the dialogs: hides the dialog, as its cancel button does.
 */
class EscapeKeyAction implements ActionListener {

    /**
     * Hides without disposing, so the same dialog can be shown again later.
     */
    final JDialog dialog;


    EscapeKeyAction(final JDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.setVisible(false);
    }
}
