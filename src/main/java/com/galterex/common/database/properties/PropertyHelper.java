/*
 * Loads the commonDBUtility resource bundle on the first property lookup and reuses it for every
 * later lookup.
 */
package com.galterex.common.database.properties;

import java.util.ResourceBundle;

public class PropertyHelper {

    private static ResourceBundle bundle = null;

    public static String getProperty(String name) {
        if (bundle == null) {
            init();
        }
        // ResourceBundle.getString throws MissingResourceException for an absent key instead of
        // returning null.
        return bundle.getString(name);
    }

    private static void init() {
        bundle = ResourceBundle.getBundle("commonDBUtility");
    }
}
