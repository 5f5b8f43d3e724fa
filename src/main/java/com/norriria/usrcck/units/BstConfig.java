package com.norriria.usrcck.units;

import android.app.Activity;
import android.content.res.Configuration;

import com.norriria.usrcck.type.Orientation;

/**
 * Screen facts of the activity the channel SDK's windows are shown over.
 */
public class BstConfig {

    public static Orientation getIsLandscape(Activity activity) {
        // Square and undefined orientations also report Portrait.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.Landscape : Orientation.Portrait;
    }

    public static int getScreenWidth(Activity activity) {
        // In pixels, not dp, for the current rotation.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The login window's height: the display's height.
     */
    public static int setLoginScreenHeight(Activity activity) {
        // In pixels and follows rotation, so it is the shorter side in landscape.
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
