/*
 * Runs a comparison on a background thread through the shared DalsalioBD and reports the outcome.
 * A nonzero result or a set cancel flag is printed to standard error. A successful run that was
 * not cancelled hands the worker to WorkerFinishTask on the Swing event thread. The static block
 * prepares the message array before any instance runs.
 */
package com.dalsalio.guiffybd;

import javax.swing.SwingUtilities;

public class DalsalioWorker extends Thread {
    private static final String[] strings;

    static {
        // Decodes the obfuscated message strings.
        final String[] encoded = { "", "" };
        final String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            final char[] chars = encoded[n].toCharArray();
            int i = 0;
            do {
                int key;
                // Keys cycle through five fixed values by character position, so index 7 uses the
                // case 2 key and index 10 starts the cycle again.
                switch (i % 5) {
                    case 0:
                        key = 68;
                        break;
                    case 1:
                        key = 64;
                        break;
                    case 2:
                        key = 44;
                        break;
                    case 3:
                        key = 75;
                        break;
                    default:
                        key = 73;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (i < chars.length);
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    private DalsalioBD dalsalioBD;
    private boolean checkOnly;

    public DalsalioWorker(final DalsalioBD dalsalioBD, final boolean checkOnly) {
        this.dalsalioBD = dalsalioBD;
        this.checkOnly = checkOnly;
    }

    @Override
    public void run() {
        // compare runs synchronously on this worker thread, and a nonzero result takes precedence
        // over the cancel flag.
        if (this.dalsalioBD.compare(this.checkOnly) != 0) {
            System.err.println(DalsalioWorker.strings[1]);
        }
        else if (this.dalsalioBD.cancelled) {
            System.err.println(DalsalioWorker.strings[0]);
            // Clears the flag so a later run on the same DalsalioBD is not reported as cancelled.
            this.dalsalioBD.cancelled = false;
        }
        else {
            // The finishing task is queued on the event dispatch thread instead of running on this
            // worker thread.
            SwingUtilities.invokeLater(new WorkerFinishTask(this));
        }
    }

    static DalsalioBD getDalsalioBD(final DalsalioWorker worker) {
        return worker.dalsalioBD;
    }
}
