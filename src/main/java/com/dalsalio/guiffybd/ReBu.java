package com.dalsalio.guiffybd;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The program's resource bundle: grbOpn opens it by name, grbGet reads a text from it.
 * A key the bundle lacks, or any key while no bundle is open, reads as itself.
 *
 * flowFlag and level are the control-flow values the other classes test; both stay 0.
 */
class ReBu {

    static int flowFlag = 0;
    static int level = 0;

    private static ResourceBundle bundle = null;

    static void grbOpn(String name) {
        try {
            bundle = ResourceBundle.getBundle(name);
        }
        catch (MissingResourceException e) {
            // A failed open also drops any bundle opened before.
            bundle = null;
        }
    }

    static String grbGet(String key) {
        // A missing key gives the key back instead of the MissingResourceException getString would
        // throw.
        if (bundle == null || !bundle.containsKey(key)) return key;
        return bundle.getString(key);
    }
}
