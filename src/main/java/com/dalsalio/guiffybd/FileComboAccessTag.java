package com.dalsalio.guiffybd;

/**
 * Marker type of FileComboActionListener's package constructor; never made, passed as null.
 */
final class FileComboAccessTag {

    private FileComboAccessTag() {
    }
}
