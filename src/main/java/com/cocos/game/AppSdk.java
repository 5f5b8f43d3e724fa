package com.cocos.game;

import android.app.Application;
import android.util.Log;

import java.util.Map;

/**
 * The game's start-up after the App fields are filled: the exception handler and the remote
 * config.
 */
public class AppSdk {

    private static final String TAG = "Syou_AppSdk";
    private static AppSdk instance;

    public static String apiUrl = "";
    public static String reportUrl = "";

    public static AppSdk getInstance() {
        if (instance == null) {
            instance = new AppSdk();
        }
        return instance;
    }

    /**
     * With a config URL set, its JSON values are merged into App.mGameConfigMap as text; the map
     * is then marked ready and the listener told, on failure too, with the defaults.
     */
    public void OnAppCreate(Application application) {
        // Installed before the URL check, so the handler is set even when no remote config is
        // fetched.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler());
        // With a null or empty URL it returns without marking the map ready or calling the
        // listener.
        if (App.mGameConfigUrl == null || App.mGameConfigUrl.isEmpty()) {
            return;
        }
        ConfigHelper.fetchConfigFromUrl(App.mGameConfigUrl, new ConfigHelper.ConfigFetchListener() {
            @Override
            public void onConfigFetched(Map<String, String> configMap) {
                // A null map merges nothing but still goes on to the version check and
                // onConfigReady.
                if (configMap != null) {
                    // ConfigHelper gives numbers and booleans as their text; a JSON null becomes "null".
                    for (Map.Entry<String, String> entry : configMap.entrySet()) {
                        App.mGameConfigMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                // This runs only for a non-empty app_release_version, whether fetched or already
                // in the map. "1" means the local version is the latest.
                String releaseVersion = App.mGameConfigMap.get("app_release_version");
                if (releaseVersion != null && !releaseVersion.isEmpty()) {
                    App.mGameConfigMap.put("app_isLatest",
                            VersionHelper.isLocalVersionLatest(App.mVersionName, releaseVersion) ? "1" : "0");
                }
                onConfigReady();
            }

            @Override
            public void onConfigFetchFailed(Exception exception) {
                Log.w(TAG, "远程配置获取失败，使用默认配置", exception);
                onConfigReady();
            }
        });
    }

    /**
     * Both success and failure end here, so readiness does not wait on the fetch working.
     */
    private void onConfigReady() {
        App.mIsInitedGameConfigMap = true;
        Log.i(TAG, "配置初始化完成，配置项数量: " + App.mGameConfigMap.size());
        if (App.onConfigFetchedListener != null) {
            App.onConfigFetchedListener.onConfigFetched();
        }
    }
}
