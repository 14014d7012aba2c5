/*
 * Turns files dragged onto a path combo box into the combo's selected path. A drop that carries no
 * file list is refused before any accept. An accepted drop always ends in dropComplete, with true
 * or false, so the drag source learns the outcome.
 */
package com.dalsalio.guiffybd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

import javax.swing.JComboBox;

/**
 * Drop target of a file path combo box: a file or folder dropped on it becomes
 * the combo's selected path.
 */
class FileFolderNameDropTargetListener extends DropTargetAdapter {

    final JComboBox combo;


    FileFolderNameDropTargetListener(final JComboBox combo) {
        this.combo = combo;
    }

    @Override
    public void drop(DropTargetDropEvent e) {
        Transferable t = e.getTransferable();
        // Checked before acceptDrop, since a refused drop must not also be accepted, and
        // getTransferData throws for a flavor the transfer lacks.
        if (!t.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            e.rejectDrop();
            return;
        }
        e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
        try {
            List files = (List) t.getTransferData(DataFlavor.javaFileListFlavor);
            // Only the first of several dropped files is used; an empty list leaves the selection
            // as it was yet still completes the drop as a success.
            if (!files.isEmpty()) combo.setSelectedItem(((File) files.get(0)).getPath());
            e.dropComplete(true);
        }
        catch (Exception ex) {
            e.dropComplete(false);
        }
    }
}
