/*
 * Runs the differencing end to end over real files in a temporary folder. Each case writes two
 * byte arrays, reads them through FileSource into Biffy.compute, and has a Rebuilder replay every
 * copy and data call. rebuilds then requires no error message, copies that only move forward in
 * the first file, and an exact rebuild of the second file. Other checks bound the data an edit
 * costs in units of Biffy.BLOCK or look at the listing text.
 */
package com.dalsalio.guiffybd;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The differencing as DalsalioBD joins it: Biffy reads the first file and feeds a
 * BiffWriter that writes the listing text, in the mode that reports progress.
 */
class BiffyTest {

    @TempDir
    Path dir;

    /** A BiffWriter that also rebuilds the second file from the copies and data it gets. */
    static class Rebuilder extends BiffWriter {
        /**
         * The whole first file, from which each copy is replayed.
         */
        final byte[] first;
        final ByteArrayOutputStream rebuilt = new ByteArrayOutputStream();
        int copies = 0;
        int dataBytes = 0;
        /**
         * End in the first file of the latest copy; a later copy that starts before it sets
         * backwards, e.g. a copy at 100 after one that ended at 150.
         */
        long copiedTo = 0;
        boolean backwards = false;

        Rebuilder(Biffy biffy, byte[] first) {
            super(null, biffy);
            this.first = first;
        }

        @Override
        public void addCopy(long pos, int len) throws IOException {
            if (pos < copiedTo) backwards = true;
            copiedTo = pos + len;
            copies++;
            // Replays the copy from the first file in memory, then passes it on so the listing is
            // still written.
            rebuilt.write(first, (int) pos, len);
            super.addCopy(pos, len);
        }

        @Override
        public void addData(byte b) throws IOException {
            dataBytes++;
            rebuilt.write(b);
            super.addData(b);
        }
    }

    static class Run {
        Rebuilder writer;
        String text;
        String excepMsg;
    }

    /**
     * Writes a and b as first.bin and second.bin, overwriting the previous pair, then runs one
     * comparison; the lengths given to compute are those of the arrays.
     */
    Run compare(byte[] a, byte[] b) throws IOException {
        File first = Files.write(dir.resolve("first.bin"), a).toFile();
        File second = Files.write(dir.resolve("second.bin"), b).toFile();
        StringBuffer text = new StringBuffer();
        Biffy biffy = new Biffy();
        Rebuilder writer = new Rebuilder(biffy, a);
        writer.set1stFile(first.getPath());
        writer.set2ndFile(second.getPath());
        // Address width 0: wider addresses take their blanks from the string table, empty here.
        writer.setNoDigs(1);
        writer.setShowOnly(false, false, 1, true);
        writer.setPipeMode(false, text, null);
        FileSource firstSource = new FileSource(first);
        FileSource secondSource = new FileSource(second);
        biffy.compute(firstSource, a.length, secondSource, b.length, writer);
        firstSource.close();
        secondSource.close();
        Run run = new Run();
        run.writer = writer;
        run.text = text.toString();
        run.excepMsg = biffy.excepMsg;
        return run;
    }

    /** Copies move forward through the first file, and copies and data rebuild the second. */
    Run rebuilds(byte[] a, byte[] b) throws IOException {
        Run run = compare(a, b);
        assertNull(run.excepMsg);
        assertTrue(!run.writer.backwards, "a copy region went back in the first file");
        assertArrayEquals(b, run.writer.rebuilt.toByteArray());
        return run;
    }

    static byte[] random(long seed, int length) {
        byte[] bytes = new byte[length];
        new Random(seed).nextBytes(bytes);
        return bytes;
    }

    static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.write(part, 0, part.length);
        return out.toByteArray();
    }

    @Test
    void compareFindsTheEditsAndRebuildsTheSecondFile() throws IOException {
        byte[] head = random(1, 3000);
        byte[] middle = random(2, 500);
        byte[] tail = random(3, 4000);
        byte[] inserted = random(4, 37);
        byte[] a = join(head, middle, tail);

        // An insert, a delete and a change: data is what the second file alone has, and a little more.
        Run insert = rebuilds(a, join(head, inserted, middle, tail));
        // The 37 bytes that only the second file has must all come out as data, with at most two
        // BLOCKs more.
        assertTrue(insert.writer.dataBytes >= 37 && insert.writer.dataBytes <= 37 + 2 * Biffy.BLOCK);
        Run delete = rebuilds(a, join(head, tail));
        // Dropping middle adds no new bytes, so the data is bounded by two BLOCKs alone.
        assertTrue(delete.writer.dataBytes <= 2 * Biffy.BLOCK);
        byte[] changed = a.clone();
        // Offset 3100 lies in middle, which spans 3000 to 3499, and the XOR always changes the
        // byte, so at least one data byte is needed.
        changed[3100] ^= 0x55;
        Run change = rebuilds(a, changed);
        assertTrue(change.writer.dataBytes >= 1 && change.writer.dataBytes <= 2 * Biffy.BLOCK);
    }

    @Test
    void identicalFilesAreOneCopyWhateverTheirLength() throws IOException {
        for (int length : new int[] { 1, 5, 16, 17, 70000 }) {
            // The seed is the length, so both arrays hold the same bytes and the whole file must
            // be a single copy.
            Run run = rebuilds(random(length, length), random(length, length));
            assertEquals(1, run.writer.copies, "length " + length);
            assertEquals(0, run.writer.dataBytes, "length " + length);
        }
    }

    @Test
    void emptyFilesAndFilesWithNothingInCommon() throws IOException {
        byte[] some = random(5, 100);
        // With an empty first file there is nothing to copy, so all 100 bytes are data.
        assertEquals(100, rebuilds(new byte[0], some).writer.dataBytes);
        Run emptied = rebuilds(some, new byte[0]);
        assertEquals(0, emptied.writer.copies + emptied.writer.dataBytes);
        rebuilds(new byte[0], new byte[0]);

        byte[] zeros = new byte[300];
        byte[] ones = new byte[300];
        Arrays.fill(ones, (byte) 1);
        // Zeros and ones share no byte, so no copy can match and all 300 bytes are data.
        Run apart = rebuilds(zeros, ones);
        assertEquals(0, apart.writer.copies);
        assertEquals(300, apart.writer.dataBytes);
    }

    @Test
    void manyEditsInRepetitiveDataStillMoveForward() throws IOException {
        Random random = new Random(7);
        byte[] a = new byte[20000];
        // Five letters with a and b twice make the data repeat, so matches exist at earlier places
        // too, which the forward check catches.
        for (int i = 0; i < a.length; i++) a[i] = (byte) "abcab".charAt(random.nextInt(5));
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int i = 0;
        while (i < a.length) {
            int n = 1 + random.nextInt(400);
            switch (random.nextInt(4)) {
                case 0: i += n; break;                                  // delete
                // Inserts n % 50 new bytes, 0 to 49, seeded by the current position.
                case 1: b.write(random(i, n % 50), 0, n % 50); break;   // insert
                // Keeps up to n bytes of a, cut at its end; a delete or a keep may push i past
                // a.length, which ends the loop.
                default: b.write(a, i, Math.min(n, a.length - i)); i += n;
            }
        }
        rebuilds(a, b.toByteArray());
    }

    @Test
    void listingShowsEveryByteOfACopyAndEndsInTheTextBuffer() throws IOException {
        byte[] letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".getBytes();
        String text = rebuilds(letters, letters).text;
        // The 26 letters are checked as the first 16 and the other 10, so the test holds whatever
        // the listing puts between them.
        assertTrue(text.contains("ABCDEFGHIJKLMNOP"), text);
        assertTrue(text.contains("QRSTUVWXYZ"), text);

        // A byte with no printable form stands as a dot.
        byte[] unprintable = { 'a', 1, 'b' };
        assertTrue(rebuilds(unprintable, unprintable).text.contains("a.b"));
    }
}
