/*
 * Base for a channel plugin, which the core builds by reflection and drives through the abstract
 * hooks. A subclass answers through the protected success and failure helpers, which call the
 * core's report methods and so reach the game's event listener. It reads settings from the core's
 * channel parameters and the app's manifest meta-data, and it reaches the current activity through
 * the core. Listeners added before onAppCreate registers them get every activity callback. Ones
 * added later still receive configuration, result and permission calls, because those read the
 * list each time.
 */
package com.weltania.android.platform;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.core.WeltaNiaCore;
import com.weltania.android.event.BRLifecycleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel plugin: the core calls its hooks, and it reports the channel SDK's answers back.
 */
public abstract class WeltaNiaChannel {
    /**
     * Kept in the order added; getLifecycleListeners returns this same list, so the core iterates
     * it as it stands.
     */
    private final List<BRLifecycleListener> lifecycleListeners = new ArrayList<>();

    protected WeltaNiaChannel() {
        // Runs during construction, so both codes are written empty before any subclass
        // constructor body. A subclass override of setSdkCode is called here, before that
        // subclass's own fields are set.
        setSdkCode("", "");
    }

    public void addOnLifecycleListener(BRLifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    public List<BRLifecycleListener> getLifecycleListeners() {
        return lifecycleListeners;
    }

    /**
     * The plugin flag is the channel code the game reads; a channel overrides this to fix both.
     */
    protected void setSdkCode(String pluginFlag, String sdkFlag) {
        core().getSdkData().channelParams.put("channelCode", pluginFlag);
        core().getSdkData().channelParams.put("sdkCode", sdkFlag);
    }

    public abstract void onInit(WeltaNiaState state);

    public abstract void onLogin(boolean auto);

    public abstract void onUpRole(WeltaNiaState state, WeltaNiaRole role);

    public abstract void onPayment(WeltaNiaState state, WeltaNiaPay pay);

    public abstract void onLogout(WeltaNiaState state);

    public abstract void onExit();

    public abstract void onFloating(boolean show);

    /**
     * Falls back to def only when the key is missing or maps to null. Values loaded from JSON keep
     * Gson's types, so a number arrives as a Double and can be converted with BRUtils.fmtInt or
     * fmtBool.
     */
    public Object getParams(String key, Object def) {
        Object value = core().getSdkData().channelParams.get(key);
        return value == null ? def : value;
    }

    public String getMetaData(String key, String def) {
        Application app = core().getApplication();
        try {
            // Reads the manifest meta-data on every call. String.valueOf turns a number entry 5
            // into "5"; a missing bundle, key or package gives def.
            Bundle metaData = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? def : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return def;
        }
    }

    public Activity getActivity() {
        return core().getActivity();
    }

    protected void onInitSuccess() {
        core().reportInit(true, "初始化成功");
    }

    protected void onInitFailure(String msg) {
        core().reportInit(false, msg);
    }

    protected void onLoginSuccess(String uid) {
        core().reportLogin(true, "登录成功", uid);
    }

    protected void onLoginFailure(String msg) {
        core().reportLogin(false, msg, null);
    }

    protected void onLogoutSuccess() {
        core().reportLogout();
    }

    protected void onPaymentSuccess() {
        core().reportPay(true, "支付成功");
    }

    protected void onPaymentFailure(String msg) {
        core().reportPay(false, msg);
    }

    protected void onPaymentFailure(Throwable t) {
        // String.valueOf turns a null exception message into the text "null".
        onPaymentFailure(String.valueOf(t.getMessage()));
    }

    protected void onUpRoleFailure(Throwable t) {
        core().reportUpRoleFailure(String.valueOf(t.getMessage()));
    }

    protected String fmtNull(String value) {
        return fmtNull(value, "");
    }

    /**
     * Both null and empty text give def.
     */
    protected String fmtNull(String value, String def) {
        return value == null || value.isEmpty() ? def : value;
    }

    private static WeltaNiaCore core() {
        return WeltaNiaCore.getInstance();
    }
}
