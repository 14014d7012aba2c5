package com.dalsalio.guiffybd;

/**
 * Runs the XFileDialog for the second file of a FileComboDialog in its own thread.
 */
class SecondFileThread extends Thread {

    final FileComboDialog dialog;


    SecondFileThread(final FileComboDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The dialog blocks only this thread, not the one that started it.
        FileComboDialog.runSecondFileX(dialog);
    }
}
