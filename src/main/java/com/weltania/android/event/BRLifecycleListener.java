package com.weltania.android.event;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * A channel's view of the activity lifecycle; BRApplication registers it as it is.
 */
public interface BRLifecycleListener extends Application.ActivityLifecycleCallbacks {
    /**
     * The core passes these on from the game, in the order the listeners were added to the
     * channel.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfiguration(Configuration newConfiguration);
}
