/*
 * Scroll pane like JGuifScroll whose bars come from the shared DalsalioBD.instance: the vertical
 * bar is togpScroll_Bar, and the horizontal bar is the same horizontalBar object that JGuifScroll
 * returns.
 */
package com.dalsalio.guiffybd;

import java.awt.Component;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class JTogpScroll extends JScrollPane {
    String propertyValue;
    DalsalioBD dalsalio;
    private static final String strings;

    static {
        // Decodes the obfuscated property name.
        final char[] chars = "".toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 56;
                    break;
                default:
                    key = 25;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        strings = new String(chars).intern();
    }

    /**
     * The superclass constructor calls the create methods below, so DalsalioBD.instance must be
     * non-null first; the dalsalio they set is then replaced by the argument.
     */
    public JTogpScroll(final Component component, final int vsbPolicy, final int hsbPolicy, final DalsalioBD dalsalio) {
        super(component, vsbPolicy, hsbPolicy);
        this.dalsalio = dalsalio;
        this.propertyValue = System.getProperty(JTogpScroll.strings);
    }

    @Override
    public JScrollBar createVerticalScrollBar() {
        return (this.dalsalio = DalsalioBD.instance).togpScroll_Bar;
    }

    @Override
    public JScrollBar createHorizontalScrollBar() {
        return (this.dalsalio = DalsalioBD.instance).horizontalBar;
    }

    @Override
    public void setVerticalScrollBar(final JScrollBar verticalScrollBar) {
        // Stores the bar directly in the inherited field, skipping the superclass setter's add,
        // remove and property-change work.
        this.verticalScrollBar = verticalScrollBar;
    }

    @Override
    public void setHorizontalScrollBar(final JScrollBar horizontalScrollBar) {
        this.horizontalScrollBar = horizontalScrollBar;
    }
}
