/*
 * Immutable credentials holder: the app id and app key are fixed in the constructor and only read
 * through the getters.
 */
package com.daldara.game.sdk;

/**
 * The game's SDK credentials, handed to DaldaRaSdkFacade.init.
 */
public class DaldaRaSdkSetting {
    private final String appid;
    private final String appkey;

    public DaldaRaSdkSetting(String appid, String appkey) {
        this.appid = appid;
        this.appkey = appkey;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppkey() {
        return appkey;
    }
}
