/*
 * Static helpers for debug logging under three fixed tags, showing toasts from any thread,
 * form-encoding strings and reading manifest meta-data. showToast depends on App.mContext, which
 * GameApplication sets in onCreate, so toasts only work after the application has been created.
 */
package com.cocos.game;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.net.URLEncoder;

public class CommonUtils {

    /**
     * Created lazily by showToast and bound to the main looper, so every posted toast runs on the
     * UI thread whatever thread asked for it.
     */
    public static Handler m_Handler;

    public static String LOG_TAG = "<=========>android日志:";
    public static String LOG_TAG_FROM = "=========>cocos调用android:";
    public static String LOG_TAG_TO = "<=========android返回cocos:";

    public static void showLogFrom(String s) {
        Log.d(LOG_TAG_FROM, s);
    }

    public static void showLogTo(String s) {
        Log.d(LOG_TAG_TO, s);
    }

    public static void showLog(String s) {
        Log.d(LOG_TAG, s);
    }

    /**
     * Toast.makeText needs a looper thread; posting the Runnable to the main-looper handler lets
     * callers on background threads show a toast too.
     */
    public static void showToast(final String msg) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Log.d(LOG_TAG_FROM, msg);
                Toast.makeText(App.mContext, msg, Toast.LENGTH_SHORT).show();
            }
        };
        new Thread() {
            @Override
            public void run() {
                if (m_Handler == null)
                    m_Handler = new Handler(Looper.getMainLooper());
                m_Handler.post(runnable);
            }
        }.start();
    }

    /**
     * Returns "" for null, empty input or any encoding exception; otherwise form-encodes as UTF-8,
     * e.g. "a b&c" becomes "a+b%26c".
     */
    public static String urlEncoded(String words) {
        if (words != null && !words.equals("")) {
            try {
                return URLEncoder.encode(new String(words.getBytes(), "UTF-8"), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else
            return "";
    }

    /**
     * 从AndroidManifest.xml文件取得metaData数据
     */
    public static String getMetaDataValue(Context context, String name) {
        // Never returns null: a missing package or an absent key both throw RuntimeException, and
        // a non-string meta-data value such as the integer 5 comes back as its toString text "5".
        Object value = null;
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                value = applicationInfo.metaData.get(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not read the name in the manifest file.", e);
        }
        if (value == null) {
            throw new RuntimeException("The name '" + name
                    + "' is not defined in the manifest file's meta data.");
        }
        return value.toString();
    }

}
