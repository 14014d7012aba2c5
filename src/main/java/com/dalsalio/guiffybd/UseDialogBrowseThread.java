package com.dalsalio.guiffybd;

/**
 * Runs the XFileDialog of a UseDialog in its own thread.
 */
class UseDialogBrowseThread extends Thread {

    final UseDialog dialog;
    final String type;


    UseDialogBrowseThread(final UseDialog dialog, final String type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void run() {
        // The dialog blocks only this thread; type goes through unchanged.
        UseDialog.callXFileDialog(dialog, type);
    }
}
