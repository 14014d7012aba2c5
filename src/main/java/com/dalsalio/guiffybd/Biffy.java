package com.dalsalio.guiffybd;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The differencing engine. It reads the first file through a SeekableSource and
 * describes the second to a BiffWriter as copy regions (bytes the second file takes
 * from the first: addCopy) and inserted bytes (addData), then flushes the writer.
 * Copies and data, in order, rebuild the second file exactly.
 *
 * Every copy region starts at or past the end of the one before, so the regions move
 * forward through the first file as the writer's listing needs. Copies are found
 * greedily: where the second file goes on as the first does after the last copy, that
 * run is copied; else the first file's blocks past the last copy are looked up by a
 * rolling hash of the next block of the second file, and the longest run found is
 * copied; else the byte is data. A run shorter than a block is data, but for the run
 * that ends both files.
 */
public class Biffy {

    /** Least bytes in a block of the first file's index. */
    static final int BLOCK = 16;

    /** Most blocks in the index; a larger first file gets larger blocks. */
    static final int MAX_BLOCKS = 1 << 22;

    /** Most candidate blocks tried at one place of the second file. */
    static final int TRIES = 4;

    /**
     * Multiplier of the polynomial block hash. Products wrap modulo 2^32 in int, the same way in
     * hash() and in the rolling update, so both give equal values for equal bytes.
     */
    static final int BASE = 31;

    /** A read error of the writer, if any. */
    String excepMsg = null;

    /** Where the writer stands in the first file, as it reports it. */
    private long pointer = 0;

    /**
     * Bytes in each indexed block, set by index(); a match must be at least this long to be
     * copied.
     */
    private int block;
    /**
     * Bucket count less one: a power of two, so hash & mask picks a bucket.
     */
    private int mask;
    /**
     * First block of each bucket's chain, or -1 for an empty bucket.
     */
    private int[] head;
    /**
     * Next block in the same bucket, or -1 at the end of a chain.
     */
    private int[] next;
    private int[] blockHash;


    void setPointer(long pointer) {
        this.pointer = pointer;
    }

    public void compute(SeekableSource first, long firstLength, SeekableSource second, long secondLength,
                        BiffWriter output) throws IOException {
        // Three readers keep three windows, so reading candidates never throws away the window
        // that follows the last copy.
        Reader src = new Reader(first);       // follows the last copy
        Reader tried = new Reader(first);     // reads the candidate blocks
        Reader tgt = new Reader(second);
        index(src, firstLength);

        // Weight of the byte leaving the block in the rolling hash, for example BASE^15 when block
        // is 16; it wraps like the hash does.
        int power = 1;                        // BASE to the power block - 1
        for (int i = 1; i < block; i++) power *= BASE;

        long cur = 0;                         // next byte of the second file
        long lastEnd = 0;                     // end of the last copy in the first file
        long hashAt = -1;                     // where hash is the hash of a block of the second file
        int hash = 0;
        while (cur < secondLength) {
            long remaining = secondLength - cur;

            // The second file goes on as the first does after the last copy.
            long run = matchLength(src, lastEnd, firstLength, tgt, cur, secondLength);
            // A run that ends the second file is copied even when it is shorter than a block.
            if (run >= block || (run > 0 && run == remaining)) {
                output.addCopy(lastEnd, (int) run);
                lastEnd += run;
                cur += run;
                // cur has jumped, so the rolled hash no longer matches it.
                hashAt = -1;
                continue;
            }

            // A block of the first file, past the last copy, starts here.
            if (remaining >= block) {
                // The hash rolled forward on the last data byte is reused only when it was rolled
                // to this place.
                if (hashAt != cur) hash = hash(tgt, cur);
                hashAt = cur;
                long best = -1;
                // A tie keeps the lower offset: the chain ascends and only a longer run replaces
                // the best.
                long bestRun = 0;
                int tries = 0;
                int bucket = hash & mask;
                for (int b = head[bucket]; b >= 0 && tries < TRIES; b = next[b]) {
                    // long, because blocks times block can pass the int range.
                    long at = (long) b * block;
                    if (at < lastEnd) {           // behind the last copy: never usable again
                        // Chains ascend and lastEnd only grows, so every block ahead of b was
                        // dropped the same way and b is the head. Unlinking it shortens later
                        // searches.
                        head[bucket] = next[b];
                        continue;
                    }
                    // Hashes that share their low bits share a bucket; only a full hash match
                    // counts as a try.
                    if (blockHash[b] != hash) continue;
                    tries++;
                    long found = matchLength(tried, at, firstLength, tgt, cur, secondLength);
                    if (found > bestRun) {
                        best = at;
                        bestRun = found;
                    }
                }
                // A run shorter than a block is sent as data instead.
                if (bestRun >= block) {
                    output.addCopy(best, (int) bestRun);
                    // The next copy must start at or past this end.
                    lastEnd = best + bestRun;
                    cur += bestRun;
                    hashAt = -1;
                    continue;
                }
            }

            // A byte only the second file has.
            int out = tgt.byteAt(cur);
            output.addData((byte) out);
            // Rolled only while a whole block still follows; past that point, remaining is below
            // block and no hash is needed.
            if (hashAt == cur && cur + block < secondLength) {
                // Drops the leaving byte's weight, shifts by BASE and adds the byte entering the
                // block.
                hash = (hash - out * power) * BASE + tgt.byteAt(cur + block);
                hashAt = cur + 1;
            }
            cur++;
        }
        output.flush();
    }

    /** Hashes the first file's whole blocks into chains that run from lower to higher offsets. */
    private void index(Reader src, long firstLength) throws IOException {
        // Blocks stay under MAX_BLOCKS. For example, a first file of 104857600 bytes gives
        // 104857600 / 4194304 + 1 = 26; a small file gives 16.
        block = (int) Math.max(BLOCK, firstLength / MAX_BLOCKS + 1);
        // A tail shorter than a block is not indexed. A first file shorter than a block gives no
        // blocks, and one empty bucket.
        int blocks = (int) (firstLength / block);
        int size = 1;
        while (size < blocks) size <<= 1;
        mask = size - 1;
        head = new int[size];
        next = new int[blocks];
        blockHash = new int[blocks];
        for (int b = 0; b < blocks; b++) blockHash[b] = hash(src, (long) b * block);
        java.util.Arrays.fill(head, -1);
        // Going from the last block back leaves each chain in ascending order, which the unlinking
        // in compute relies on.
        for (int b = blocks - 1; b >= 0; b--) {
            next[b] = head[blockHash[b] & mask];
            head[blockHash[b] & mask] = b;
        }
    }

    private int hash(Reader r, long pos) throws IOException {
        int h = 0;
        for (int i = 0; i < block; i++) h = h * BASE + r.byteAt(pos + i);
        return h;
    }

    /** Bytes that are alike from a in the first file and from t in the second. */
    private static long matchLength(Reader src, long a, long firstLength, Reader tgt, long t, long secondLength)
            throws IOException {
        // Capped at Integer.MAX_VALUE because addCopy takes an int length.
        long limit = Math.min(Math.min(firstLength - a, secondLength - t), Integer.MAX_VALUE);
        long n = 0;
        while (n < limit && src.byteAt(a + n) == tgt.byteAt(t + n)) n++;
        return n;
    }

    /** Reads bytes at any place of a source through a window of it. */
    private static final class Reader {

        private final SeekableSource source;
        private final ByteBuffer window = ByteBuffer.allocate(1 << 16);
        private long windowStart = 0;
        private int windowLength = 0;

        Reader(SeekableSource source) {
            this.source = source;
        }

        int byteAt(long pos) throws IOException {
            // Refills the window from pos when pos is outside it, so reading forward refills once
            // every 64 KiB.
            if (pos < windowStart || pos >= windowStart + windowLength) {
                window.clear();
                source.seek(pos);
                while (window.hasRemaining() && source.read(window) > 0) ;
                windowStart = pos;
                windowLength = window.position();
                // Nothing at pos means it is past the end of the source.
                if (windowLength == 0) throw new EOFException();
            }
            return window.get((int) (pos - windowStart)) & 0xff;
        }
    }
}
