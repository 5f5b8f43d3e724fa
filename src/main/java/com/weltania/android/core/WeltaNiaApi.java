/*
 * Gives the game one entry object whose calls each forward straight to the WeltaNiaCore singleton,
 * with no checks or state of its own. The core must have run onAppCreate first, since its handlers
 * use the channel made there. setEventListener must come before the calls whose results the core
 * reports, because the core calls the listener directly.
 */
package com.weltania.android.core;

import android.content.Intent;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.event.BREventListener;

/**
 * The aggregation SDK's public calls; each goes to the core, which hands it to the channel.
 */
public class WeltaNiaApi {
    /**
     * Made once when the class loads, so every caller shares it.
     */
    private static final WeltaNiaApi instance = new WeltaNiaApi();

    public static WeltaNiaApi getInstance() {
        return instance;
    }

    private WeltaNiaCore getSdkCore() {
        return WeltaNiaCore.getInstance();
    }

    public void setEventListener(BREventListener listener) {
        getSdkCore().setEventListener(listener);
    }

    public void onInit(String appid, String appkey) {
        getSdkCore().init(appid, appkey);
    }

    public void onLogin() {
        getSdkCore().login();
    }

    public void onUpRole(WeltaNiaRole role) {
        getSdkCore().upRole(role);
    }

    public void onPay(WeltaNiaPay pay) {
        getSdkCore().pay(pay);
    }

    public void onLogout() {
        getSdkCore().logout();
    }

    public void onExit() {
        getSdkCore().exit();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getSdkCore().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        getSdkCore().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
