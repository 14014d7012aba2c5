package com.dalsalio.guiffybd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for UseDialog class: Browse opens a file chooser for the
 * path; OK keeps the path and hides the dialog; Cancel hides it.
 */
class UseDialogButtonListener implements ActionListener {

    final UseDialog dialog;


    UseDialogButtonListener(final UseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();

        // Commands are matched against the dialog's button texts, so changing a label changes what
        // matches.
        if (command.equals(UseDialog.getString(dialog, 9))) {
            // Browse for a file to open.
            UseDialog.callFileChooser(dialog, UseDialog.getString(dialog, 5));
            // Browse leaves the dialog open.
            return;
        }
        // Any command but Browse hides the dialog; only OK stores the path and marks OK hit.
        if (command.equals(UseDialog.getString(dialog, 14))) {
            UseDialog.storeUse(dialog, UseDialog.getPathField(dialog).getText());
            UseDialog.setOKHit(dialog, true);
        }

        // Hide the dialog.
        dialog.setVisible(false);
    }
}
