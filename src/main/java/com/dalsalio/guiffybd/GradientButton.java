/*
 * Paints a button's background as a vertical gradient once both colors are set; while either color
 * is null the look and feel's usual fill is used instead.
 */
package com.dalsalio.guiffybd;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button whose background is a vertical gradient between two colors, with a
 * line border of its own color.
 */
class GradientButton extends JButton {

    private Color topColor = null;
    private Color bottomColor = null;


    GradientButton(Icon icon) {
        super(icon);
    }

    void setGradient(Color topColor, Color bottomColor) {
        this.topColor = topColor;
        this.bottomColor = bottomColor;
        // Turns the usual content fill off while a gradient is set, so super.paintComponent does
        // not paint over it; clearing either color turns it back on.
        setContentAreaFilled(topColor == null || bottomColor == null);
        repaint();
    }

    void setGBorder(Color color) {
        if (color != null) setBorder(BorderFactory.createLineBorder(color));
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (topColor != null && bottomColor != null) {
            // Paints on a copy of the Graphics so the gradient paint does not carry over into
            // super.paintComponent; the copy is disposed afterwards.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setPaint(new GradientPaint(0, 0, topColor, 0, getHeight(), bottomColor));
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.dispose();
        }
        super.paintComponent(g);
    }
}
