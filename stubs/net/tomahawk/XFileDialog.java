// Stand-in for net.tomahawk.XFileDialog, a Windows-only native file dialog that no
// package registry serves. It keeps only the members DalsalioBD's dialogs call and
// does the work with a java.awt.FileDialog: getFile() and getSaveFile() show it,
// modal, for opening or saving; getDirectory() gives the folder of the last choice.
// Of the filters added, the first (the file type in use) filters the names shown.
package net.tomahawk;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class XFileDialog {

    private final FileDialog dialog;
    private final List<ExtensionsFilter> filters = new ArrayList<ExtensionsFilter>();

    public XFileDialog(Frame parent) {
        dialog = new FileDialog(parent);
    }

    // The native library's tracing; the stand-in has none.
    public static void setTraceLevel(int level) {
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setDirectory(String directory) {
        dialog.setDirectory(directory);
    }

    public void setFile(String file) {
        dialog.setFile(file);
    }

    public void addFilters(ExtensionsFilter[] added) {
        for (ExtensionsFilter filter : added)
            filters.add(filter);
    }

    public String getFile() {
        return show(FileDialog.LOAD);
    }

    public String getSaveFile() {
        return show(FileDialog.SAVE);
    }

    public String getDirectory() {
        return dialog.getDirectory();
    }

    public void dispose() {
        dialog.dispose();
    }

    private String show(int mode) {
        dialog.setMode(mode);
        if (!filters.isEmpty()) {
            final ExtensionsFilter inUse = filters.get(0);
            dialog.setFilenameFilter(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return inUse.accept(name);
                }
            });
        }
        dialog.setVisible(true);
        return dialog.getFile();
    }
}
