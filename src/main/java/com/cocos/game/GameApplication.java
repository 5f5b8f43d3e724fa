/*
 * Application entry point that fills the shared App fields and a default game config map before
 * the SDK starts. onCreate calls the base class, then initAppConfiguration, which sets context,
 * package name and version name, logs the platform fields App already holds and builds the config
 * map. Only after that does AppSdk.OnAppCreate run, so those fields are set by the time it is
 * called.
 */
package com.cocos.game;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.weltania.android.BRApplication;

import java.util.HashMap;

public class GameApplication extends BRApplication {

    private static final String TAG = "Syou_GameApp_qijie";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "奇界GameApplication onCreate");
        initAppConfiguration(); // 初始化应用程序配置
        AppSdk.getInstance().OnAppCreate(this);
    }

    private void initAppConfiguration() {
        Log.i(TAG, "开始初始化App配置");

        // 设置The App Context instance
        App.mContext = this;
        App.mPackageName = getPackageName();
        App.mVersionName = getVersionName();

        // 输出一些日志信息，方便调试
        Log.i(TAG, "------START APP------");
        Log.i(TAG, "------mPackageName:" + App.mPackageName);
        Log.i(TAG, "------mVersionName:" + App.mVersionName);
        Log.i(TAG, "------mPlatFlag:" + App.mPlatFlag);
        Log.i(TAG, "------mPlatChannel:" + App.mPlatChannel);
        Log.i(TAG, "------mApkUpdateUrl:" + App.mApkUpdateUrl);
        Log.i(TAG, "------mGameConfigUrl:" + App.mGameConfigUrl);

        // 初始化配置信息
        initConfigMap();
    }

    private void initConfigMap() {
        Log.i(TAG, "-------------initConfigMap");

        // 先配置本地默认配置信息
        App.mGameConfigMap = new HashMap<String, String>();
        App.mGameConfigMap.put("app_pkg_name", App.mPackageName);
        App.mGameConfigMap.put("app_version", App.mVersionName);
        App.mGameConfigMap.put("operation_plat", App.mPlatFlag);
        App.mGameConfigMap.put("operation_channel", App.mPlatChannel);
        App.mGameConfigMap.put("user_had_login", "0");
        App.mGameConfigMap.put("app_release_version", "");
        App.mGameConfigMap.put("appid", "YOUR_APP_ID");
        App.mGameConfigMap.put("app_isLatest", "1");
        App.mGameConfigMap.put("is_SNAT", "0");
        App.mGameConfigMap.put("is_open200", "1");
        App.mGameConfigMap.put("ad_appid", "");
        App.mGameConfigMap.put("ad_id", "");
        App.mGameConfigMap.put("api_url", AppSdk.apiUrl);
        App.mGameConfigMap.put("report_url", AppSdk.reportUrl);
        // Device model and OS release are read from Build at startup and stored as plain text.
        App.mGameConfigMap.put("phone_info", Build.MODEL);
        App.mGameConfigMap.put("os_version", Build.VERSION.RELEASE);

        // The null test comes first so equals is never called on null. With no remote address the
        // defaults are final, so the map is marked initialized and a listener already registered
        // on App is told at once.
        if (App.mGameConfigUrl == null || App.mGameConfigUrl.equals("") || App.mGameConfigUrl.isEmpty()) {
            Log.i(TAG, "-------------跳过-initConfigMap,远程配置地址为空: " + App.mGameConfigUrl);
            Log.i(TAG, "-------------设置mIsInitedGameConfigMap = true");
            App.mIsInitedGameConfigMap = true;
            Log.i(TAG, "-------------当前mIsInitedGameConfigMap状态: " + App.mIsInitedGameConfigMap);
            Log.i(TAG, "-------------配置Map大小: " + App.mGameConfigMap.size());
            if (App.onConfigFetchedListener != null) {
                App.onConfigFetchedListener.onConfigFetched();
            }
            return;
        }

        Log.i(TAG, "配置初始化完成，配置项数量: " + App.mGameConfigMap.size());
    }

    // Return the app version number from the manifest file
    public String getVersionName() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback used only when the lookup throws; a manifest without a versionName returns null
        // instead.
        return "0.2";
    }

}
