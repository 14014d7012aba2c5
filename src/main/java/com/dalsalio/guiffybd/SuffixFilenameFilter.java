package com.dalsalio.guiffybd;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JDialog;

/**
 * Accepts file names ending in one of the first count suffixes.
 */
class SuffixFilenameFilter implements FilenameFilter {

    final JDialog dialog;
    final int count;
    final String[] suffixes;


    SuffixFilenameFilter(final JDialog dialog, final int count, final String[] suffixes) {
        this.dialog = dialog;
        this.count = count;   // number of suffixes in this current filter.
        this.suffixes = suffixes; // names of suffixes used.
    }

    // The filtering method.
    @Override
    public boolean accept(File d, String entry) {
        int flowFlag = ReBu.flowFlag;
        int i = 0;
        while (i < count) {
            if (entry.endsWith(suffixes[i])) return true;
            i++;
            if (flowFlag != 0) break;
        }
        return false;
    }
}
