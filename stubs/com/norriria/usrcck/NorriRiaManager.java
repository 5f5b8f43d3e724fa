package com.norriria.usrcck;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.google.gson.Gson;
import com.norriria.usrcck.model.GameRoleData;
import com.norriria.usrcck.model.OrderInfo;
import com.norriria.usrcck.units.BstLog;
import com.norriria.usrcck.units.GCallback;

import java.util.Arrays;
import java.util.Random;

/**
 * STAND-IN for the 77Guai channel's sign-in and payment SDK, which is not rebuilt here. It answers
 * at once: init succeeds, login signs in a user id it makes, logout signs out; role upload and
 * payment need a signed-in user, and payment answers unpaid unless a test's own call to
 * setPaid(true) made it pay. Every call is logged.
 */
public class NorriRiaManager {
    private static final String TAG = "NorriRiaManager";
    private static final NorriRiaManager instance = new NorriRiaManager();

    private final String userId = String.valueOf(10000000 + new Random().nextInt(90000000));
    private GCallback callback;
    private GameRoleData role;
    private boolean paid;
    private boolean loggedIn;

    public static NorriRiaManager getInstance() {
        return instance;
    }

    /**
     * For tests only: whether the next payments are paid.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void init(Activity activity, GCallback callback) {
        log("init %s", activity);
        this.callback = callback;
        callback.sdk_init_success();
    }

    public void SdkShowLogin() {
        log("login %s", userId);
        loggedIn = true;
        callback.sdk_login_success(userId);
    }

    public void SdkUploadGameRoleInfo(GameRoleData role) {
        log("role %s", new Gson().toJson(role));
        checkLoggedIn();
        this.role = role;
    }

    public void SdkShowRecharge(GameRoleData role, OrderInfo order, String ts, String sign) {
        log("recharge order=%s amount=%s ts=%s sign=%s paid=%s", order.getCpOrderID(), order.getAmount(), ts, sign, paid);
        checkLoggedIn();
        if (paid) {
            callback.sdk_recharge_success(order.getCpOrderID());
        } else {
            callback.sdk_recharge_fail(-1, "未支付");
        }
    }

    public void SdkLogout() {
        log("logout %s", userId);
        loggedIn = false;
        callback.sdk_logout();
    }

    public void onBackPressed() {
        log("back pressed");
    }

    public void showFloat(boolean show) {
        log("float %s", show);
    }

    public void onRestart() {
        log("restart");
    }

    public void onStart() {
        log("start");
    }

    public void onResume() {
        log("resume");
    }

    public void onPause() {
        log("pause");
    }

    public void onStop() {
        log("stop");
    }

    public void onDestroy() {
        log("destroy");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("permissions %d %s %s", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("activity result %d %d %s", requestCode, resultCode, data);
    }

    public void onActivityConfigurationChanged(Configuration configuration) {
        log("configuration %s", configuration);
    }

    private void checkLoggedIn() {
        if (!loggedIn) {
            throw new IllegalStateException("未登录");
        }
    }

    private static void log(String fmt, Object... args) {
        String msg = String.format(fmt, args);
        Log.i(TAG, msg);
        BstLog.d(msg);
    }
}
