/*
 * Sends debug and warning lines under one fixed tag to the Android log; fmt must be a valid
 * format, since a bad specifier throws before anything is logged.
 */
package com.weltania.android.utils;

import android.util.Log;

/**
 * The SDK's log; messages are formatted with String.format.
 */
public class BRLogger {
    public static final String TAG = "WeltaNia";

    public static void d(String fmt, Object... args) {
        Log.d(TAG, String.format(fmt, args));
    }

    public static void w(Throwable t, String fmt, Object... args) {
        Log.w(TAG, String.format(fmt, args), t);
    }

    public static void w(Throwable t) {
        Log.w(TAG, t);
    }
}
