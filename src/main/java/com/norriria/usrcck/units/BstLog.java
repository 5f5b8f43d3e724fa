package com.norriria.usrcck.units;

import android.util.Log;

/**
 * The channel SDK's debug log: silent until enabled.
 */
public class BstLog {
    private static final String TAG = "BstLog";
    /**
     * Starts false and nothing turns it off, so once enabled it stays on.
     */
    private static boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }
}
