// Stand-in for net.tomahawk.ExtensionsFilter, part of a Windows-only native file
// dialog library that no package registry serves. It keeps only what DalsalioBD's
// dialogs call: a description and the extensions (without dots) of one file type.
package net.tomahawk;

import java.util.ArrayList;
import java.util.List;

public class ExtensionsFilter {

    final String description;
    final List<String> extensions;

    public ExtensionsFilter(String description, List<String> extensions) {
        this.description = description;
        this.extensions = new ArrayList<String>(extensions);
    }

    // True if the name ends in one of the extensions; "*" takes every name.
    boolean accept(String name) {
        for (String ext : extensions) {
            if (ext.equals("*") || name.toLowerCase().endsWith("." + ext.toLowerCase()))
                return true;
        }
        return false;
    }
}
