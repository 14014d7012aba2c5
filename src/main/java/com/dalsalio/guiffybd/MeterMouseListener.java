package com.dalsalio.guiffybd;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/**
 * Mouse listener of a JGuifMeter: a click on the meter scrolls the listing to the
 * line the meter draws at that height.
 */
class MeterMouseListener extends MouseAdapter {

    final JGuifMeter meter;


    MeterMouseListener(final JGuifMeter meter) {
        this.meter = meter;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        JTextArea text = JGuifMeter.getDalsalio(meter).firstTextArea;
        // Inverse of the meter's y = leftOffset + (line - 1) * scale.
        int line = (int) ((e.getY() - JGuifMeter.getLeftOffset(meter)) / JGuifMeter.getScale(meter));
        // Clamped to 0 to lineCount - 1: a click above the first line or below the last goes to
        // that end, never an out-of-range line.
        line = Math.max(0, Math.min(line, text.getLineCount() - 1));
        try {
            Rectangle r = text.modelToView(text.getLineStartOffset(line));
            // modelToView gives null before the text area is laid out; the click then does
            // nothing.
            if (r != null) text.scrollRectToVisible(r);
        }
        catch (BadLocationException ex) {
            // keeps the current position
        }
    }
}
