/*
 * Application subclass that only calls BRApplication's onCreate.
 */
package com.daldara.game.sdk;

import com.weltania.android.BRApplication;

public class DaldaRaApplication extends BRApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
