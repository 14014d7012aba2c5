/*
 * Text field that paints a heap-usage bar behind a centred label showing used and maximum memory
 * in MiB. The constructor fixes the maximum, maxBytes, once: from a default, a system property or
 * the JVM's maximum heap. Each paint divides current usage by that maximum to size the bar and
 * pick its colour.
 */
package com.dalsalio.guiffybd;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

public class MemoryMeter extends JTextField {
    /**
     * Denominator for the bar and label; the default 134217728 bytes is 128 MiB (134217728 /
     * 1048576).
     */
    long maxBytes;
    private static final String[] strings;

    static {
        // Decodes the obfuscated property names and messages.
        final String[] encoded = { "", "", "", "", "", "", "", "" };
        final String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            final char[] chars = encoded[n].toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 79;
                        break;
                    case 1:
                        key = 66;
                        break;
                    case 2:
                        key = 3;
                        break;
                    case 3:
                        key = 86;
                        break;
                    default:
                        key = 28;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (i < chars.length);
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }
    
    public MemoryMeter() {
        this.maxBytes = 134217728L;
        final int level = ReBu.level;
        this.applyBorder();
        final Properties properties = new Properties(System.getProperties());
        // When this property is set, its value decides, and with ReBu.level zero the constructor
        // stops here; a value that fails to parse prints a message and keeps the 128 MiB default.
        final String property = properties.getProperty(MemoryMeter.strings[5]);
        if (property != null) {
            try {
                this.maxBytes = Long.parseLong(property);
            }
            catch (Exception e) {
                System.err.println(MemoryMeter.strings[6]);
            }
            if (level == 0) {
                return;
            }
        }
        long maxBytes2 = -1L;
        final String property2 = properties.getProperty(MemoryMeter.strings[3]);
        // On a matching prefix with ReBu.level zero, the -2 sentinel fails the check below and
        // maxBytes keeps its earlier value; otherwise Runtime.maxMemory is used.
        if (property2.startsWith(MemoryMeter.strings[4]) || property2.startsWith(MemoryMeter.strings[2]) || property2.startsWith(MemoryMeter.strings[7])) {
            maxBytes2 = -2L;
            if (level != 0) {
                maxBytes2 = Runtime.getRuntime().maxMemory();
            }
        }
        else {
            maxBytes2 = Runtime.getRuntime().maxMemory();
        }
        // Values of 1 or less are rejected, keeping the earlier maxBytes.
        if (maxBytes2 == 0L || maxBytes2 <= 1L) {
            return;
        }
        this.maxBytes = maxBytes2;
    }
    
    private void applyBorder() {
        this.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
    }
    
    @Override
    protected void paintComponent(final Graphics graphics) {
        super.paintComponent(graphics);
        final long freeMemory = Runtime.getRuntime().freeMemory();
        final long totalMemory = Runtime.getRuntime().totalMemory();
        // Used memory is the allocated heap minus its free part, not a share of the reserved
        // maximum.
        final long usedMemory = totalMemory - freeMemory;
        final int width = this.getWidth();
        final int height = this.getHeight();
        int startX = 0;
        // The products are computed in long, so width 200 with 64 MiB used and maxBytes 128 MiB
        // gives usedWidth 200 * 64 / 128 = 100 without int overflow.
        final int usedWidth = (int)(width * usedMemory / this.maxBytes);
        final int totalWidth = (int)(width * totalMemory / this.maxBytes);
        int fullWidth = width;
        int top = 0;
        int barHeight = height;
        final Graphics2D graphics2D = (Graphics2D)graphics;
        final Paint paint = graphics2D.getPaint();
        // Above 0.66 of maxBytes the second colour applies and above 0.84 red; the 64 of 128 MiB
        // example (0.5) keeps the first colour.
        final float usage = (float)usedMemory / this.maxBytes;
        Color color = new Color(46706);
        if (usage > 0.66) {
            color = new Color(16753920);
        }
        if (usage > 0.84) {
            color = Color.red;
        }
        // A vertical gradient from white at the top to the threshold colour at the bottom fills
        // the used part, and the saved paint is restored before the solid fills.
        graphics2D.setPaint(new GradientPaint(0.0f, 0.0f, Color.white, 0.0f, height, color));
        graphics2D.fillRect(startX, top, usedWidth, barHeight);
        graphics2D.setPaint(paint);
        graphics2D.setColor(new Color(10066329));
        graphics2D.fillRect(usedWidth, top, totalWidth, barHeight);
        graphics2D.setColor(this.getBackground());
        graphics2D.fillRect(totalWidth, top, fullWidth, barHeight);
        // The label shows used and maximum memory, each integer-divided by 1048576 into MiB and
        // joined by the two message strings.
        final String string = usedMemory / 1048576L + MemoryMeter.strings[1] + this.maxBytes / 1048576L + MemoryMeter.strings[0];
        graphics2D.setColor(this.getForeground());
        final FontMetrics fontMetrics = graphics2D.getFontMetrics();
        // Centres the text horizontally by splitting the leftover width, and vertically by placing
        // the baseline so ascent and descent balance around the middle.
        graphics2D.drawString(string, (float)((width - fontMetrics.stringWidth(string)) / 2), (float)((height + fontMetrics.getAscent() - fontMetrics.getDescent()) / 2));
    }
}
