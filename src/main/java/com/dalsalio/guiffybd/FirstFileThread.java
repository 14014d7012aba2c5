package com.dalsalio.guiffybd;

/**
 * Runs the XFileDialog for the first file of a FileComboDialog in its own thread.
 */
class FirstFileThread extends Thread {

    final FileComboDialog dialog;


    FirstFileThread(final FileComboDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The dialog blocks only this thread, not the one that started it.
        FileComboDialog.runFirstFileX(dialog);
    }
}
