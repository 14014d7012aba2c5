package com.dalsalio.guiffybd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Action listener of the DalsalioBD window: the button of the empty window chooses
 * both files, a file header changes its file, the toolbar sets the listing options
 * and goes to a difference, the View menu changes the split, and the wait panel's
 * button cancels a compare. A change of files or options compares again.
 */
class ButtonActionHandler implements ActionListener {

    final DalsalioBD owner;


    ButtonActionHandler(final DalsalioBD owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source == DalsalioBDCLI.emptyButton) {
            // Files are chosen only while compare of files is allowed.
            if (owner.allow_Compare_Files) chooseFiles();
        }
        else if (source == owner.guiffir_But || source == owner.guifsec_But) {
            if (owner.allow_Compare_Files) useFile(source == owner.guiffir_But);
        }
        else if (source == owner.showButton) {
            showOptions();
        }
        else if (source == owner.mrgList) {
            // Runs at once: actionPerformed already runs on the event thread.
            new MergeSelectionTask(new DividerScrollTask(owner, owner)).run();
        }
        else if (source == owner.cancelButton) {
            // The running compare sees this at its next addCopy or addData and stops. compare then
            // returns 0 and keeps the old listings.
            owner.cancelled = true;
            owner.waitPanel.setVisible(false);
        }
        else if (source == owner.vertSplit_Item || source == owner.horizSplit_Item) {
            owner.split_View = true;
            owner.split_Vert = source == owner.vertSplit_Item;
            owner.applyView();
        }
        else if (source == owner.noSplit_Item) {
            owner.split_View = false;
            owner.applyView();
        }
    }

    /** The file pair dialog; its compare button compares the files chosen. */
    private void chooseFiles() {
        FileComboDialog dialog = owner.fileComboDialog;
        dialog.set1stFilePath(owner.fir_pathName);
        dialog.set2ndFilePath(owner.sec_pathName);
        dialog.showFileCombo();
        // On cancel nothing changes and nothing is compared.
        if (!dialog.getCompareHit()) return;
        dialog.set1stFileList(dialog.get1stFileList());
        dialog.set2ndFileList(dialog.get2ndFileList());
        owner.fir_fileName = owner.fir_pathName = dialog.get1stFilePath();
        owner.sec_fileName = owner.sec_pathName = dialog.get2ndFilePath();
        // Given headers and names belong to the old files; clearing them lets the headers show the
        // new paths.
        owner.h1s = owner.p1s = owner.h2s = owner.p2s = null;
        compareAgain();
    }

    /** The path dialog for one file; a new path there replaces the file. */
    private void useFile(boolean first) {
        UseDialog dialog = owner.useDialog;
        dialog.setUse(first ? owner.fir_pathName : owner.sec_pathName);
        dialog.showUse();
        if (!dialog.getOKHit()) return;
        if (first) {
            owner.fir_fileName = owner.fir_pathName = dialog.getUse();
            // Only the changed file's header and name are cleared.
            owner.h1s = owner.p1s = null;
        }
        else {
            owner.sec_fileName = owner.sec_pathName = dialog.getUse();
            owner.h2s = owner.p2s = null;
        }
        compareAgain();
    }

    /** The listing options dialog; a context is set there in rows of 16 bytes. */
    private void showOptions() {
        ShowDialog dialog = owner.showDialog;
        dialog.setOnly(owner.show_Only);
        dialog.setText(owner.show_Text);
        // context is kept in bytes and the dialog works in rows; for example, 48 bytes is 3 rows.
        // A context of 40 would come back as 32.
        dialog.setCont(owner.context / 16);
        dialog.setOver(owner.show_When);
        dialog.setOverAt(owner.whenAt);
        dialog.setChar(owner.show_Char);
        dialog.showShow();
        // The options are read back and compared again however the dialog was closed.
        owner.show_Only = dialog.getOnly();
        owner.show_Text = dialog.getText();
        owner.context = dialog.getCont() * 16;
        owner.show_When = dialog.getOver();
        owner.whenAt = dialog.getOverAt();
        owner.show_Char = dialog.getChar();
        compareAgain();
    }

    private void compareAgain() {
        owner.format_Headers();
        // Headers are updated in every case; the compare runs only once both files are named.
        if (owner.fir_fileName != null && owner.sec_fileName != null)
            SwingUtilities.invokeLater(new CompareStartTask(owner));
    }
}
