/*
 * A static helper that parses a URL with Android's Uri.
 */
package com.common.utils;

import android.net.Uri;

public class Utils {

    /** The host part of a URL ("http://a.b:8080/x" gives "a.b"), null if it has none. */
    public static String getHost(String url) {
        // A string without a scheme, such as "a.b/x", parses as relative and yields null.
        return Uri.parse(url).getHost();
    }
}
