/*
 * Process-wide static state shared by the launcher and start-up code: app identity, platform flag
 * and channel, update and config URLs, and the config map that AppSdk fills and then flags ready.
 */
package com.cocos.game;

import android.content.Context;

import java.util.Map;

/**
 * The game's shared state and settings. An empty mGameConfigUrl means no remote config.
 */
public class App {

    public interface OnConfigFetchedListener {
        void onConfigFetched();
    }

    public static Context mContext;
    public static String mPackageName;
    public static String mVersionName;
    public static String mPlatFlag = "weltania";
    public static String mPlatChannel = "br77g";
    public static String mApkUpdateUrl = "";
    public static String mGameConfigUrl = "";
    /**
     * Never assigned here; AppSdk.OnAppCreate writes into it, so it must already exist when a
     * config URL is set.
     */
    public static Map<String, String> mGameConfigMap;
    public static boolean mIsInitedGameConfigMap = false;
    public static OnConfigFetchedListener onConfigFetchedListener;
}
