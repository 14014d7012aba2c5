package com.dalsalio.guiffybd;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * JFileChooser filter of one file type: it takes folders, and files whose name
 * ends in a dot and one of the extensions added, in any case.
 */
class ExtFileFilter extends FileFilter {

    private final Vector extensions = new Vector();
    private String description = null;


    ExtFileFilter(final DalsalioBD app) {
    }

    void addExtension(String extension) {
        // Stored lower-case, so accept matches any case once it lower-cases the name too.
        extensions.addElement(extension.toLowerCase());
    }

    void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) return true;
        String name = f.getName().toLowerCase();
        for (int i = 0; i < extensions.size(); i++) {
            // The dot is required: with extension bin, "a.BIN" is taken but "cabin" is not.
            if (name.endsWith("." + extensions.elementAt(i))) return true;
        }
        return false;
    }
}
