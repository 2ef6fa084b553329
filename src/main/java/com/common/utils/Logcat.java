/*
 * Writes error messages to Android's log under the fixed tag Logcat.
 */
package com.common.utils;

import android.util.Log;

public class Logcat {
    private static final String TAG = "Logcat";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
