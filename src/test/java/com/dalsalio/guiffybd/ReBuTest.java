/*
 * Checks that grbGet falls back to the key itself when the named bundle cannot be loaded.
 */
package com.dalsalio.guiffybd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ReBuTest {

    @Test
    void aBundleThatCannotBeFoundLeavesEveryKeyReadingAsItself() {
        ReBu.grbOpn("");
        assertEquals("", ReBu.grbGet(""));
        ReBu.grbOpn("com.dalsalio.guiffybd.NoSuchBundle");
        assertEquals("someKey", ReBu.grbGet("someKey"));
    }
}
