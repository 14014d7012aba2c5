/*
 * Scroll pane whose scroll bars come from the shared DalsalioBD.instance instead of being created
 * for each pane: the vertical bar is guifScroll_Bar and the horizontal bar is the shared
 * horizontalBar.
 */
package com.dalsalio.guiffybd;

import java.awt.Component;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class JGuifScroll extends JScrollPane {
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
                    key = 75;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        strings = new String(chars).intern();
    }

    /**
     * JScrollPane's constructor calls the create methods below, so DalsalioBD.instance must be
     * non-null before construction. Those calls also assign dalsalio, and the line after the
     * property read then overwrites it with the argument.
     */
    public JGuifScroll(final Component component, final int vsbPolicy, final int hsbPolicy, final DalsalioBD dalsalio) {
        super(component, vsbPolicy, hsbPolicy);
        this.propertyValue = System.getProperty(JGuifScroll.strings);
        this.dalsalio = dalsalio;
    }

    @Override
    public JScrollBar createVerticalScrollBar() {
        return (this.dalsalio = DalsalioBD.instance).guifScroll_Bar;
    }

    @Override
    public JScrollBar createHorizontalScrollBar() {
        return (this.dalsalio = DalsalioBD.instance).horizontalBar;
    }

    @Override
    public void setVerticalScrollBar(final JScrollBar verticalScrollBar) {
        // Stores the bar straight into the inherited field, bypassing the superclass setter, so no
        // component is added or removed and no property change is fired.
        this.verticalScrollBar = verticalScrollBar;
    }

    @Override
    public void setHorizontalScrollBar(final JScrollBar horizontalScrollBar) {
        this.horizontalScrollBar = horizontalScrollBar;
    }
}
