/*
 * Handles the commands of a display-options dialog. strings[2] copies the states of the radio
 * buttons, check boxes and number combos into the dialog's saved settings, then falls through the
 * other checks and hides the dialog, as any unmatched command does. strings[1], strings[4],
 * strings[0] and strings[3] only select, enable or disable controls so that dependent fields
 * follow the current choices. They return with the dialog still open.
 */
package com.dalsalio.guiffybd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for ShowDialog class.
 *
 */
class ShowDialogActionListener implements ActionListener {

    private final static String[] strings = {
        decode(""), // 0
        decode("bton"), // 1
        decode(""), // 2
        decode(""), // 3
        decode("") // 4
    };

    /** Decodes an obfuscated string literal with this class's XOR key. */
    private static String decode(String s) {
        // Same per-index XOR scheme as in the other listeners, but with this class's five keys,
        // repeating every five characters.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 45; break;
                case 1: key = 26; break;
                case 2: key = 3; break;
                case 3: key = 23; break;
                default: key = 108; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }


    final ShowDialog dialog;

    ShowDialogActionListener(final ShowDialog container) {
        dialog = container;
    }


    @Override
    public void actionPerformed(ActionEvent e) {

        // Read once, so every branch below tests the same value.
        int flowFlag = ReBu.flowFlag;
        String action = e.getActionCommand();

        if (action.equals(strings[2])) {
            // Save new values.
            ShowDialog.setOnlyOf(dialog, ShowDialog.getOnlyRadio(dialog).isSelected());
            ShowDialog.setTextOf(dialog, ShowDialog.getTextRadio(dialog).isSelected());
            // parseInt expects each combo item to be a decimal string. A non-numeric item throws
            // NumberFormatException, and settings saved before that point stay changed.
            ShowDialog.setContOf(dialog, Integer.parseInt((String) ShowDialog.getContCombo(dialog).getSelectedItem()));
            ShowDialog.setOverOf(dialog, ShowDialog.getOverCheck(dialog).isSelected());
            ShowDialog.setOverAtOf(dialog, Integer.parseInt((String) ShowDialog.getOverAtCombo(dialog).getSelectedItem()));
            ShowDialog.setCharOf(dialog, ShowDialog.getCharCheck(dialog).isSelected());
        }
        // Clears the text radio. If the only radio is now also off, the mode check is forced on
        // and the radio group, cont combo and their labels are disabled. If the only radio is on,
        // the over controls are disabled instead.
        if (action.equals(strings[1])) {
            ShowDialog.getTextRadio(dialog).setSelected(false);
            if (!ShowDialog.getOnlyRadio(dialog).isSelected()) {
                ShowDialog.getModeCheck(dialog).setSelected(true);
                ShowDialog.getOnlyRadio(dialog).setEnabled(false);
                ShowDialog.getTextRadio(dialog).setEnabled(false);
                ShowDialog.getContCombo(dialog).setEnabled(false);
                ShowDialog.getRadioLabel(dialog).setEnabled(false);
                ShowDialog.getContLabel(dialog).setEnabled(false);
            }
            if (ShowDialog.getOnlyRadio(dialog).isSelected()) {
                ShowDialog.getOverCheck(dialog).setEnabled(false);
                ShowDialog.getOverAtCombo(dialog).setEnabled(false);
                ShowDialog.getOverAtLabel(dialog).setEnabled(false);
            }
            return;
        }
        // Mirrors the branch above for the text radio, but if the text radio is off it disables
        // the over controls too. This branch is the only one that re-enables the over controls,
        // when the text radio is selected.
        if (action.equals(strings[4])) {
            ShowDialog.getOnlyRadio(dialog).setSelected(false);
            if (!ShowDialog.getTextRadio(dialog).isSelected()) {
                ShowDialog.getModeCheck(dialog).setSelected(true);
                ShowDialog.getOnlyRadio(dialog).setEnabled(false);
                ShowDialog.getTextRadio(dialog).setEnabled(false);
                ShowDialog.getContCombo(dialog).setEnabled(false);
                ShowDialog.getRadioLabel(dialog).setEnabled(false);
                ShowDialog.getContLabel(dialog).setEnabled(false);
                ShowDialog.getOverCheck(dialog).setEnabled(false);
                ShowDialog.getOverAtCombo(dialog).setEnabled(false);
                ShowDialog.getOverAtLabel(dialog).setEnabled(false);
            }
            if (ShowDialog.getTextRadio(dialog).isSelected()) {
                ShowDialog.getOverCheck(dialog).setEnabled(true);
                ShowDialog.getOverAtCombo(dialog).setEnabled(true);
                ShowDialog.getOverAtLabel(dialog).setEnabled(true);
            }
            return;
        }
        // When the mode check is on, both radios are cleared and every dependent control is
        // disabled. With flowFlag 0 it returns there. Otherwise the only radio becomes the default
        // selection and the radio group, cont combo and labels are re-enabled, leaving the over
        // controls as they were.
        if (action.equals(strings[0])) {
            if (ShowDialog.getModeCheck(dialog).isSelected()) {
                ShowDialog.getTextRadio(dialog).setSelected(false);
                ShowDialog.getOnlyRadio(dialog).setSelected(false);
                ShowDialog.getOnlyRadio(dialog).setEnabled(false);
                ShowDialog.getTextRadio(dialog).setEnabled(false);
                ShowDialog.getContCombo(dialog).setEnabled(false);
                ShowDialog.getRadioLabel(dialog).setEnabled(false);
                ShowDialog.getContLabel(dialog).setEnabled(false);
                ShowDialog.getOverCheck(dialog).setEnabled(false);
                ShowDialog.getOverAtCombo(dialog).setEnabled(false);
                ShowDialog.getOverAtLabel(dialog).setEnabled(false);
                if (flowFlag == 0) return;
            }
            ShowDialog.getTextRadio(dialog).setSelected(false);
            ShowDialog.getOnlyRadio(dialog).setSelected(true);
            ShowDialog.getOnlyRadio(dialog).setEnabled(true);
            ShowDialog.getTextRadio(dialog).setEnabled(true);
            ShowDialog.getContCombo(dialog).setEnabled(true);
            ShowDialog.getRadioLabel(dialog).setEnabled(true);
            ShowDialog.getContLabel(dialog).setEnabled(true);
            return;
        }
        // With flowFlag 0, the extra combo's enabled state simply follows the extra check box.
        if (action.equals(strings[3])) {
            if (ShowDialog.getExtraCheck(dialog).isSelected()) {
                ShowDialog.getExtraCombo(dialog).setEnabled(true);
                if (flowFlag == 0) return;
            }
            ShowDialog.getExtraCombo(dialog).setEnabled(false);
            return;
        }

        // Hide the dialog.
        dialog.setVisible(false);
    }
}
