/*
 * Handles the button commands of a two-file selection dialog. The commands in strings[3] and
 * strings[6] open the dialog's first or second file chooser, and strings[9] and strings[4] copy
 * the selected path from one combo box to the other. strings[13], strings[5] and strings[2] first
 * store both combo selections in the dialog's path fields and check them. A blank path is reported
 * in the application's status label, and a missing, unreadable or non-file path is reported in an
 * error dialog; either failure returns early, so the dialog stays open. A command that passes its
 * checks, and any command not matched, hides the dialog.
 */
package com.dalsalio.guiffybd;

import de.schlichtherle.io.File;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * Action listener for FileComboDialog class.
 *
 */
class FileComboActionListener implements ActionListener {

    /**
     * Action commands and lookup keys for ReBu.grbGet, read by index in actionPerformed, so the
     * order of entries must match the indexes used there.
     */
    private final static String[] strings = {
        decode(""), // 0
        decode(""), // 1
        decode(""), // 2
        decode(""), // 3
        decode(""), // 4
        decode(""), // 5
        decode(""), // 6
        decode(""), // 7
        decode(""), // 8
        decode(""), // 9
        decode(""), // 10
        decode(""), // 11
        decode(""), // 12
        decode(""), // 13
        decode(""), // 14
        decode("")  // 15
    };

    /** Decodes an obfuscated string literal with this class's XOR key. */
    private static String decode(String s) {
        // Each character is XORed with one of five keys picked by its index modulo 5, so the key
        // pattern repeats every five characters; interning lets equal results share one instance.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 8; break;
                case 1: key = 24; break;
                case 2: key = 3; break;
                case 3: key = 71; break;
                default: key = 32; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * The dialog whose combo boxes, path fields, owner window and compare flag are read and
     * written through FileComboDialog's static accessors.
     */
    final FileComboDialog dialog;


    FileComboActionListener(final FileComboDialog container) {
        dialog = container;
    }


    @Override
    public void actionPerformed(ActionEvent e) {

        // flowFlag is read once, so both non-file checks below test the same value.
        int flowFlag = ReBu.flowFlag;
        String action = e.getActionCommand();

        if (action.equals(strings[3])) {
            FileComboDialog.runChooseFirstFile(dialog);
            return;
        }
        else if (action.equals(strings[6])) {
            FileComboDialog.runChooseSecondFile(dialog);
            return;
        }
        else if (action.equals(strings[9])) { // copy first entry to second
            // A null selection leaves the other combo untouched; the cast assumes the combo holds
            // Strings.
            String s = (String) FileComboDialog.firstComboOf(dialog).getSelectedItem();
            if (s != null) {
                // Only an empty target combo gets the value added. A non-empty, uneditable
                // JComboBox changes its selection only if the item is already in its list.
                if (FileComboDialog.secondComboOf(dialog).getItemCount() == 0) FileComboDialog.secondComboOf(dialog).addItem(s);
                FileComboDialog.secondComboOf(dialog).setSelectedItem(s);
            }
            return;
        }
        else if (action.equals(strings[4])) { // copy second entry to first
            String s = (String) FileComboDialog.secondComboOf(dialog).getSelectedItem();
            if (s != null) {
                if (FileComboDialog.firstComboOf(dialog).getItemCount() == 0) FileComboDialog.firstComboOf(dialog).addItem(s);
                FileComboDialog.firstComboOf(dialog).setSelectedItem(s);
            }
            return;
        }
        else if (

            action.equals(strings[13]) ||
            action.equals(strings[5]) ||
               action.equals(strings[2])) {

            // Step 1: check input files.  First file is required.
            FileComboDialog.setFirstPathOf(dialog, (String) FileComboDialog.firstComboOf(dialog).getSelectedItem());
            // A blank first path is reset to null, so the dialog does not keep an empty string.
            // The message uses key strings[11], and the second file is not examined.
            if (FileComboDialog.firstPathOf(dialog) == null || FileComboDialog.firstPathOf(dialog).length() == 0) {
                FileComboDialog.setFirstPathOf(dialog, null);
                FileComboDialog.appOf(dialog).statusLabel.setText(ReBu.grbGet(strings[11]));
                return;
            }

            // Step 2: check second file, which is required too.
            FileComboDialog.setSecondPathOf(dialog, (String) FileComboDialog.secondComboOf(dialog).getSelectedItem());
            if (FileComboDialog.secondPathOf(dialog) == null || FileComboDialog.secondPathOf(dialog).length() == 0) {
                FileComboDialog.setSecondPathOf(dialog, null);
                FileComboDialog.appOf(dialog).statusLabel.setText(ReBu.grbGet(strings[0]));
                return;
            }

            // Step 3: check first file.
            File f1 = new File(FileComboDialog.firstPathOf(dialog));
            if (!f1.exists()) {
                // MessageFormat puts the path into the {0} placeholder of the looked-up pattern.
                String message = MessageFormat.format(ReBu.grbGet(strings[8]),
                new Object[] { FileComboDialog.firstPathOf(dialog) });
                JOptionPane.showMessageDialog(FileComboDialog.ownerOf(dialog), message , ReBu.grbGet(strings[1]), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Unreadable and non-file paths share the message key strings[14].
            if (!f1.canRead()) {
                String message = MessageFormat.format(ReBu.grbGet(strings[14]),
                new Object[] { FileComboDialog.firstPathOf(dialog) });
                JOptionPane.showMessageDialog(FileComboDialog.ownerOf(dialog), message , ReBu.grbGet(strings[1]), JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (!f1.isFile()) {
                String message = MessageFormat.format(ReBu.grbGet(strings[14]),
                new Object[] { FileComboDialog.firstPathOf(dialog) });

                // A path that is not a plain file passes only in the mode, action and suffix checked here.
                if (!FileComboDialog.appOf(dialog).modeName.startsWith(strings[15]) || !action.equals(strings[13]) || !FileComboDialog.firstPathOf(dialog).endsWith(strings[12]) ||
                    flowFlag != 0) {

                    // All four tests must pass to skip this error. For example, with the right
                    // mode and action but a path that does not end in strings[12], the error is
                    // shown and the dialog stays open.
                    JOptionPane.showMessageDialog(FileComboDialog.ownerOf(dialog), message , ReBu.grbGet(strings[1]), JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }

            // Step 4: check second file.
            File f2 = new File(FileComboDialog.secondPathOf(dialog));
            // The second file goes through the same exists, canRead, isFile sequence, using
            // message keys strings[7] and strings[10].
            if (!f2.exists()) {
                String message = MessageFormat.format(ReBu.grbGet(strings[7]),
                new Object[] { FileComboDialog.secondPathOf(dialog) });
                JOptionPane.showMessageDialog(FileComboDialog.ownerOf(dialog), message , ReBu.grbGet(strings[1]), JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (!f2.canRead()) {
                String message = MessageFormat.format(ReBu.grbGet(strings[10]),
                new Object[] { FileComboDialog.secondPathOf(dialog) });
                JOptionPane.showMessageDialog(FileComboDialog.ownerOf(dialog), message , ReBu.grbGet(strings[1]), JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (!f2.isFile()) {
                String message = MessageFormat.format(ReBu.grbGet(strings[10]),
                new Object[] { FileComboDialog.secondPathOf(dialog) });

                // A path that is not a plain file passes only in the mode, action and suffix checked here.
                if (!FileComboDialog.appOf(dialog).modeName.startsWith(strings[15]) || !action.equals(strings[13]) ||
                    !FileComboDialog.secondPathOf(dialog).endsWith(strings[12]) || flowFlag != 0) {
                    JOptionPane.showMessageDialog(FileComboDialog.ownerOf(dialog), message , ReBu.grbGet(strings[1]), JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
            // Only strings[13] sets the compare flag. strings[5] and strings[2] pass the same
            // checks but close the dialog without it.
            if (action.equals(strings[13])) FileComboDialog.setCompareHitOf(dialog, true);
        }

        // Hide the dialog.
        dialog.setVisible(false);
    }
}
