/*
 * Draws a vertical overview strip of difference blocks, mapping each block's line range to
 * horizontal bands scaled to the component height. Callers load the block vectors, colours, line
 * count and side flag through the setters, and paint then reads them. A first pass draws each
 * block from difBlocks, shifted to where its anchored Position now sits in a text area. A second
 * pass, only when delBlocks is set, overlays deleted ranges. The scale and top margin computed
 * while painting are kept in fields, exposed through static accessors, and a MeterMouseListener is
 * attached at construction.
 */
package com.dalsalio.guiffybd;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

public class JGuifMeter extends JComponent {
    /**
     * Flat list read in groups of four per block: index 4i holds a Position, 4i+1 the start line
     * and 4i+2 the end line as Integer, and 4i+3 is not read here.
     */
    private Vector difBlocks;
    /**
     * Change ranges parallel to difBlocks in the same group-of-four layout; a group whose start
     * and end differ marks that block as changed.
     */
    private Vector chgBlocks;
    private int numOfLines;
    /**
     * Deleted ranges parallel to difBlocks; a group with start 0, or with an end not above its
     * start, is skipped.
     */
    private Vector delBlocks;
    private Color normalColor;
    private Color deleteColor;
    private Color changeColor;
    private boolean platformFlag;
    private boolean platformVariant;
    /**
     * Pixels per text line, recomputed on every paint that has blocks; it stays 1.0 until then.
     */
    private double scale;
    private int leftOffset;
    private DalsalioBD dalsalio;
    private boolean firstSide;
    /**
     * When true and ReBu.level is zero, blocks are drawn at their recorded lines instead of
     * following their anchored positions.
     */
    private boolean suppressed;
    private static final String[] strings;

    static {
        // Decodes the obfuscated property names and values.
        final String[] encoded = { "", "", "", "", "", "", "" };
        final String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            final char[] chars = encoded[n].toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 100;
                        break;
                    case 1:
                        key = 122;
                        break;
                    case 2:
                        key = 57;
                        break;
                    case 3:
                        key = 96;
                        break;
                    default:
                        key = 42;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (i < chars.length);
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    public JGuifMeter(final DalsalioBD dalsalio) {
        this.difBlocks = null;
        this.chgBlocks = null;
        this.numOfLines = 0;
        this.delBlocks = null;
        this.normalColor = null;
        this.deleteColor = null;
        this.changeColor = null;
        this.platformFlag = false;
        this.platformVariant = false;
        this.scale = 1.0;
        this.leftOffset = 0;
        this.firstSide = false;
        this.suppressed = false;
        this.dalsalio = dalsalio;
        // Wraps the system properties as defaults, so both lookups below read through to them.
        final Properties properties = new Properties(System.getProperties());
        final String property = properties.getProperty(JGuifMeter.strings[3]);
        final String property2 = properties.getProperty(JGuifMeter.strings[1]);
        // platformVariant can only become true alongside platformFlag; it switches the scale to
        // the full height with no reserved margin.
        if (property.equals(JGuifMeter.strings[6])) {
            this.platformFlag = true;
            if (property2.startsWith(JGuifMeter.strings[2]) || property2.startsWith(JGuifMeter.strings[4]) || property2.startsWith(JGuifMeter.strings[5]) || property2.startsWith(JGuifMeter.strings[0])) {
                this.platformVariant = true;
            }
        }
        this.addMouseListener(new MeterMouseListener(this));
    }

    @Override
    public void paint(final Graphics graphics) {
        final int level = ReBu.level;
        if (!this.isVisible()) {
            return;
        }
        // The clip rectangle is overwritten with the full component size, so the whole strip is
        // cleared and redrawn whatever region was invalidated.
        final Rectangle clipBounds = graphics.getClipBounds();
        final int width = this.getWidth();
        final int height = this.getHeight();
        clipBounds.x = 0;
        clipBounds.y = 0;
        clipBounds.width = width;
        clipBounds.height = height;
        graphics.setColor(this.getBackground());
        graphics.fillRect(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);
        // With no blocks loaded, only the background and the border are painted.
        if (this.difBlocks == null) {
            this.paintBorder(graphics);
            return;
        }
        // Reserves four widths of height, two of them above via leftOffset; for example, height
        // 404, width 10 and 100 lines give (404 - 40) / 100 = 3.64 pixels per line.
        this.scale = (double) (clipBounds.height - 4 * clipBounds.width) / this.numOfLines;
        if (this.platformVariant) {
            this.scale = (double) clipBounds.height / this.numOfLines;
        }
        this.normalColor = this.getForeground();
        int i = 0;
        // Walks one block per group of four; when ReBu.level is nonzero the loop stops after the
        // first block.
        while (i * 4 < this.difBlocks.size()) {
            graphics.setColor(this.normalColor);
            final int blockStart = (Integer) this.difBlocks.elementAt(i * 4 + 1);
            int line = blockStart;
            // Maps the block start to its current line in the text unless suppressed.
            if (!this.suppressed || level != 0) {
                if (this.delBlocks == null) {
                    try {
                        final int offset = ((Position) this.difBlocks.elementAt(i * 4)).getOffset();
                        if (this.firstSide) {
                            line = this.dalsalio.firstTextArea.getLineOfOffset(offset);
                            if (level != 0) {
                                line = this.dalsalio.secondTextArea.getLineOfOffset(offset);
                            }
                        }
                        else {
                            line = this.dalsalio.secondTextArea.getLineOfOffset(offset);
                        }
                    }
                    catch (BadLocationException ex) {
                        // keeps the last line found
                    }
                }
            }
            final int lineShift = line - blockStart;
            drawBlock: {
                // A trailing group without an end line is skipped, and so is any block whose
                // shifted end is not after its start.
                if (i * 4 + 2 < this.difBlocks.size()) {
                    final int blockEnd = (Integer) this.difBlocks.elementAt(i * 4 + 2);
                    final int startLine = blockStart + lineShift;
                    final int endLine = blockEnd + lineShift;
                    if (endLine > startLine) {
                        // The colour stays normalColor unless change colouring is configured and
                        // this block's change range is non-empty. With delBlocks present, the
                        // block also needs a non-empty deleted range starting above 0, unless
                        // ReBu.level is nonzero. A chgBlocks or delBlocks too short for this group
                        // skips the block entirely.
                        if (this.changeColor != null && this.chgBlocks != null) {
                            if (i * 4 + 1 >= this.chgBlocks.size()) {
                                break drawBlock;
                            }
                            if (((Integer) this.chgBlocks.elementAt(i * 4 + 1)).intValue() != ((Integer) this.chgBlocks.elementAt(i * 4 + 2)).intValue()) {
                                if (this.delBlocks != null) {
                                    if (i * 4 + 1 >= this.delBlocks.size()) {
                                        break drawBlock;
                                    }
                                    final int delStart = (Integer) this.delBlocks.elementAt(i * 4 + 1);
                                    final int delEnd = (Integer) this.delBlocks.elementAt(i * 4 + 2);
                                    if (delStart > 0 && delStart != delEnd) {
                                        graphics.setColor(this.changeColor);
                                    }
                                    if (level != 0) {
                                        graphics.setColor(this.changeColor);
                                    }
                                }
                                else {
                                    graphics.setColor(this.changeColor);
                                }
                            }
                        }
                        this.leftOffset = clipBounds.width * 2;
                        if (this.platformFlag) {
                            this.leftOffset = 0;
                        }
                        final int startY = (int)(this.leftOffset + (startLine - 1) * this.scale);
                        int endY = (int)(this.leftOffset + (endLine - 1) * this.scale);
                        // Enforces a band of at least two rows, or three when scale exceeds 0.5,
                        // so a small block does not collapse to a single row.
                        if (endY < startY + 1) {
                            endY = startY + 1;
                        }
                        if (endY < startY + 2 && this.scale > 0.5) {
                            endY = startY + 2;
                        }
                        int y = startY;
                        // Draws one horizontal line per row from startY to endY inclusive when
                        // ReBu.level is zero; otherwise the body runs once.
                        do {
                            if (y > endY) {
                                break;
                            }
                            graphics.drawLine(0, y, clipBounds.width, y);
                            ++y;
                        } while (level == 0);
                    }
                }
            }
            ++i;
            if (level != 0) {
                break;
            }
        }
        // Without delBlocks the deleted-range pass is skipped.
        if (this.delBlocks == null) {
            this.paintBorder(graphics);
            return;
        }
        // The second pass draws deleted ranges at their recorded lines with no Position shift. It
        // reuses the scale from the first pass and paints in deleteColor, or in changeColor when
        // the matching change range is non-empty.
        int j = 0;
        while (j * 4 < this.difBlocks.size()) {
            graphics.setColor(this.deleteColor);
            ((Integer) this.difBlocks.elementAt(j * 4 + 1)).intValue();
            drawDeleted: {
                if (j * 4 + 2 < this.difBlocks.size()) {
                    ((Integer) this.difBlocks.elementAt(j * 4 + 2)).intValue();
                    if (j * 4 < this.delBlocks.size()) {
                        final int delStart = (Integer) this.delBlocks.elementAt(j * 4 + 1);
                        if (j * 4 + 2 < this.delBlocks.size()) {
                            final int delEnd = (Integer) this.delBlocks.elementAt(j * 4 + 2);
                            if (delStart == 0 || delEnd <= delStart) {
                                break drawDeleted;
                            }
                            if (this.changeColor != null && this.chgBlocks != null) {
                                if (j * 4 + 1 >= this.chgBlocks.size()) {
                                    break drawDeleted;
                                }
                                if (((Integer) this.chgBlocks.elementAt(j * 4 + 1)).intValue() != ((Integer) this.chgBlocks.elementAt(j * 4 + 2)).intValue()) {
                                    graphics.setColor(this.changeColor);
                                }
                            }
                            this.leftOffset = clipBounds.width * 2;
                            if (this.platformFlag) {
                                this.leftOffset = 0;
                            }
                            final int lineShift = 0;
                            final int startLine = delStart + lineShift;
                            final int endLine = delEnd + lineShift;
                            final int startY = (int)(this.leftOffset + (startLine - 1) * this.scale);
                            int endY = (int)(this.leftOffset + (endLine - 1) * this.scale);
                            // Only the two-row minimum applies here; there is no scale-dependent
                            // three-row minimum.
                            if (endY < startY + 1) {
                                endY = startY + 1;
                            }
                            int y = startY;
                            do {
                                if (y > endY) {
                                    break;
                                }
                                graphics.drawLine(0, y, clipBounds.width, y);
                                ++y;
                            } while (level == 0);
                        }
                    }
                }
            }
            ++j;
            if (level != 0) {
                break;
            }
        }
        this.paintBorder(graphics);
    }

    @Override
    protected void paintBorder(final Graphics graphics) {
        super.paintBorder(graphics);
    }

    public void setDeleteColor(final Color deleteColor) {
        this.deleteColor = deleteColor;
    }

    public void setChangeColor(final Color changeColor) {
        this.changeColor = changeColor;
        this.getBackground();
    }

    /**
     * Selects the text area that resolves block positions: true reads firstTextArea, false reads
     * secondTextArea.
     */
    public void set1st(final boolean firstSide) {
        this.firstSide = firstSide;
    }

    /**
     * Divisor for the scale, so it must hold the total line count before a paint with blocks.
     */
    public void setnumoflines(final int numOfLines) {
        this.numOfLines = numOfLines;
    }

    /**
     * Stores the reference as given; none of these setters repaint, so a repaint must follow for
     * the change to show.
     */
    public void setDifBlocks(final Vector difBlocks) {
        this.difBlocks = difBlocks;
    }

    public void setChgBlocks(final Vector chgBlocks) {
        this.chgBlocks = chgBlocks;
    }

    public void setDelBlocks(final Vector delBlocks) {
        this.delBlocks = delBlocks;
    }

    static DalsalioBD getDalsalio(final JGuifMeter jGuifMeter) {
        return jGuifMeter.dalsalio;
    }

    /**
     * Returns the scale from the most recent paint that had blocks, or 1.0 before that.
     */
    static double getScale(final JGuifMeter jGuifMeter) {
        return jGuifMeter.scale;
    }

    /**
     * Returns the margin set by the most recently drawn block, or 0 until a block has been drawn.
     */
    static int getLeftOffset(final JGuifMeter jGuifMeter) {
        return jGuifMeter.leftOffset;
    }
}
