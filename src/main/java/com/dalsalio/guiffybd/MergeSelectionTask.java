/*
 * Queued by DividerScrollTask. When the merge list is non-empty and an entry past index 0 is
 * selected, it sets the owner's merge, diff and mark indexes to that index minus 2, then runs
 * Ndif_Action with a fixed action name.
 */
package com.dalsalio.guiffybd;

/**
 * SwingUtilities.invokeLater runnable nested task:
 *
 * Re-runs the diff action for the selected merge list entry.
 */
class MergeSelectionTask implements Runnable {

    private final static String actionName = decode("");

    /** Decodes an obfuscated string literal with this class's XOR key. */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 67; break;
                case 1: key = 122; break;
                case 2: key = 119; break;
                case 3: key = 88; break;
                default: key = 54; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    final DividerScrollTask parent;

    MergeSelectionTask(final DividerScrollTask parent) {
        this.parent = parent;
    }


    @Override
    public void run() {
        // An empty list, index 0 or no selection (-1) does nothing. Selected index 1 gives -1 for
        // all three indexes, and index 5 gives 3.
        if (parent.owner.mrgList.getItemCount() > 0 && parent.owner.mrgList.getSelectedIndex() > 0) {

            parent.owner.mergeIndex = parent.owner.mrgList.getSelectedIndex() - 2;
            parent.owner.diffIndex = parent.owner.mrgList.getSelectedIndex() - 2;
            parent.owner.markIndex = parent.owner.mrgList.getSelectedIndex() - 2;

            parent.owner.Ndif_Action(actionName);
        }
    }
}
