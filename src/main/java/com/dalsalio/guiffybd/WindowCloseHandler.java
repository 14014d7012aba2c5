package com.dalsalio.guiffybd;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Window listener of the main frame: closing the window quits DalsalioBD.
 */
class WindowCloseHandler extends WindowAdapter {

    final DalsalioBD dalsalio;


    // The frame is the one DalsalioBD was built into; quit closes it.
    WindowCloseHandler(final DalsalioBD dalsalio, final JFrame frame) {
        this.dalsalio = dalsalio;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // Every close of the main window goes through quit, whatever the frame's default close
        // operation.
        dalsalio.quit();
    }
}
