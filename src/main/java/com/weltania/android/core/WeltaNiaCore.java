/*
 * Sits between the game and one channel plugin. onAppCreate loads the settings, builds the channel
 * by reflection from the class name they give, and registers both itself and the channel's
 * lifecycle listeners with the application. Game calls arrive through the package-private methods,
 * which pass NO_STATE to the channel hooks. The channel answers through the public report methods,
 * which wrap each result in a WeltaNiaState for the event listener. The role and payment last sent
 * are kept in fields so that a later report can hand them back with its result, and the activity
 * field follows the activity last created or resumed.
 */
package com.weltania.android.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.bean.WeltaNiaUser;
import com.weltania.android.event.BREventListener;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.platform.WeltaNiaChannel;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The SDK core: holds the settings and the channel, hands each call to the channel and turns the
 * channel's reports into BREventListener events. It follows the lifecycle for the current activity.
 */
public class WeltaNiaCore implements Application.ActivityLifecycleCallbacks {
    /**
     * Created eagerly, so WeltaNiaApi and every channel reach the same core.
     */
    private static final WeltaNiaCore instance = new WeltaNiaCore();
    /** No server step comes before the channel's hooks here, so they get a plain success state. */
    private static final WeltaNiaState NO_STATE = new WeltaNiaState(true, "");

    /**
     * Shared with the channel through getSdkData; its maps are filled by load during onAppCreate.
     */
    private final WeltaNiaData sdkData = new WeltaNiaData();
    /**
     * Counter behind the four-digit suffix of each order number; it is atomic so that concurrent
     * pay calls get distinct counts.
     */
    private final AtomicLong orderSequence = new AtomicLong();
    private Application application;
    private Activity activity;
    private WeltaNiaChannel channel;
    private BREventListener eventListener;
    private WeltaNiaRole role;
    private WeltaNiaPay pay;
    /**
     * Set by reportUpRoleFailure while a channel's onUpRole runs, so upRole can tell whether to
     * send its own success event.
     */
    private boolean upRoleFailed;

    public static WeltaNiaCore getInstance() {
        return instance;
    }

    public WeltaNiaData getSdkData() {
        return sdkData;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Reads the settings, makes the channel they name and registers its lifecycle listeners.
     */
    public void onAppCreate(Application app) {
        application = app;
        sdkData.load(app);
        try {
            // This runs after load, so the constructor's setSdkCode call overwrites any
            // channelCode and sdkCode from the settings file. A missing class or constructor ends
            // in the IllegalStateException below; a class that is not a WeltaNiaChannel fails the
            // cast.
            channel = (WeltaNiaChannel) Class.forName(sdkData.channelClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make the channel " + sdkData.channelClass, e);
        }
        app.registerActivityLifecycleCallbacks(this);
        for (BRLifecycleListener listener : channel.getLifecycleListeners()) {
            app.registerActivityLifecycleCallbacks(listener);
        }
    }

    /**
     * Relays the change to each channel listener in the order they were added; channel is null
     * until onAppCreate has run.
     */
    public void onConfiguration(Configuration newConfiguration) {
        for (BRLifecycleListener listener : channel.getLifecycleListeners()) {
            listener.onConfiguration(newConfiguration);
        }
    }

    /**
     * Like onConfiguration, this reads the listener list at call time, so listeners added after
     * onAppCreate still get it.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BRLifecycleListener listener : channel.getLifecycleListeners()) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BRLifecycleListener listener : channel.getLifecycleListeners()) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    void setEventListener(BREventListener listener) {
        eventListener = listener;
    }

    void init(String appid, String appkey) {
        // Replaces any appid or appkey loaded from the settings file; the channel's answer comes
        // back through reportInit.
        sdkData.signParams.put("appid", appid);
        sdkData.signParams.put("appkey", appkey);
        channel.onInit(NO_STATE);
    }

    void login() {
        // The auto flag is always false from this path; the result returns through reportLogin.
        channel.onLogin(false);
    }

    /**
     * The channel reports only a failure here, so a hook that returned without one succeeded.
     */
    void upRole(WeltaNiaRole role) {
        this.role = role;
        // Cleared before the hook, so a failure left from an earlier report cannot hold back this
        // success. A failure the channel reports during onUpRole sets the flag again, but one
        // reported after the hook returns comes after the success event.
        upRoleFailed = false;
        channel.onUpRole(NO_STATE, role);
        if (!upRoleFailed) {
            eventListener.onUpRoleFinished(new WeltaNiaState(true, "上报成功"), role);
        }
    }

    /**
     * No order server here: the core numbers the order before the channel sees the payment.
     */
    void pay(WeltaNiaPay pay) {
        // Epoch milliseconds followed by the counter modulo 10000, padded to four digits; for
        // example, 1700000000000 with count 12 gives 17000000000000012, and count 10000 gives the
        // suffix 0000. The caller's object is changed in place.
        pay.setOrderNum(String.format(Locale.US, "%d%04d", System.currentTimeMillis(),
                orderSequence.incrementAndGet() % 10000));
        // Kept for reportPay; a second pay before the first reports replaces it.
        this.pay = pay;
        channel.onPayment(NO_STATE, pay);
    }

    void logout() {
        channel.onLogout(NO_STATE);
    }

    void exit() {
        channel.onExit();
        // Sent as a success once onExit returns, whatever the channel did.
        eventListener.onExitFinished(new WeltaNiaState(true, "退出成功"));
    }

    public void reportInit(boolean success, String msg) {
        eventListener.onInitFinished(new WeltaNiaState(success, msg));
    }

    /**
     * A signed-in user gets the channel's float; this channel gives no token.
     */
    public void reportLogin(boolean success, String msg, String uid) {
        // On failure the user is null. On success the float is shown only after the listener has
        // the result.
        eventListener.onLoginFinished(new WeltaNiaState(success, msg), success ? new WeltaNiaUser(uid, "") : null);
        if (success) {
            channel.onFloating(true);
        }
    }

    public void reportLogout() {
        // The listener hears of the logout before the float is hidden.
        eventListener.onLogoutFinished(new WeltaNiaState(true, "注销成功"));
        channel.onFloating(false);
    }

    public void reportPay(boolean success, String msg) {
        eventListener.onPayFinished(new WeltaNiaState(success, msg), pay);
    }

    public void reportUpRoleFailure(String msg) {
        upRoleFailed = true;
        // role is whatever the latest upRole stored, or null if none ran.
        eventListener.onUpRoleFinished(new WeltaNiaState(false, msg), role);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Both created and resumed take the activity, so going back to an earlier activity makes
        // it current again.
        this.activity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the current one, so destroying a background
        // activity keeps the foreground one.
        if (this.activity == activity) {
            this.activity = null;
        }
    }
}
