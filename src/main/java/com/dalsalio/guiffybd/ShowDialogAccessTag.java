package com.dalsalio.guiffybd;

/**
 * Marker type of ShowDialogActionListener's package constructor; never made, passed as null.
 */
final class ShowDialogAccessTag {

    private ShowDialogAccessTag() {
    }
}
