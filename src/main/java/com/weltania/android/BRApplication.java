package com.weltania.android;

import android.app.Application;
import android.content.res.Configuration;

import com.weltania.android.core.WeltaNiaCore;

/**
 * Starts the aggregation SDK with the application: settings, channel and its lifecycle listeners.
 */
public class BRApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the Application is set up before the core uses it.
        WeltaNiaCore.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WeltaNiaCore.getInstance().onConfiguration(newConfig);
    }
}
