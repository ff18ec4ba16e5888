/*
 * Sends error and debug messages to the Android log under the fixed tag "LogUtil".
 */
package com.talmevel.dynamicicon.util;

import android.util.Log;

/**
 * Log shortcuts with one tag.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
