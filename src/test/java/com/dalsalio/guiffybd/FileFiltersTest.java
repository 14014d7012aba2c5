/*
 * Checks the two file type filters. ExtFileFilter is tried on real files in a temporary folder,
 * since it calls isDirectory. SuffixFilenameFilter is tried on bare names.
 */
package com.dalsalio.guiffybd;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The file type filters of the file choosers: JFileChooser's and the AWT dialog's. */
class FileFiltersTest {

    @TempDir
    Path dir;

    @Test
    void extFileFilterTakesFoldersAndItsExtensionsInAnyCase() throws IOException {
        // The constructor does nothing with its argument, so null will do.
        ExtFileFilter filter = new ExtFileFilter(null);
        filter.addExtension("bin");
        filter.addExtension("DAT");
        assertTrue(filter.accept(dir.toFile()));
        assertTrue(filter.accept(Files.createFile(dir.resolve("a.BIN")).toFile()));
        assertTrue(filter.accept(Files.createFile(dir.resolve("b.dat")).toFile()));
        // c.bin.txt ends in .txt, and cabin ends in bin with no dot before it, so neither is
        // taken.
        assertFalse(filter.accept(Files.createFile(dir.resolve("c.bin.txt")).toFile()));
        assertFalse(filter.accept(Files.createFile(dir.resolve("cabin")).toFile()));
    }

    @Test
    void suffixFilterTakesOnlyItsFirstCountSuffixes() {
        // The count 2 limits the filter to .bin and .dat, so .txt is refused although it is in the
        // array.
        SuffixFilenameFilter filter = new SuffixFilenameFilter(null, 2, new String[] { ".bin", ".dat", ".txt" });
        assertTrue(filter.accept(new File("."), "a.bin"));
        assertTrue(filter.accept(new File("."), "a.dat"));
        assertFalse(filter.accept(new File("."), "a.txt"));
    }
}
