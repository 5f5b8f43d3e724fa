/*
 * Mutable carrier of everything ThemeUtils needs to style and attach the login view: activity,
 * window manager, display metrics, login view, engine id, login flag and window params. Callers
 * fill it through setters before calling a ThemeUtils method; the recharge and
 * personal-information methods overwrite the params field and then read it back through the
 * getter.
 */
package com.norriria.usrcck.units;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.norriria.usrcck.login.LoginView;

public class ThemeUtilsModel {
    /**
     * Package-private, like the six fields after it, so classes in this package can read them
     * directly as well as through the getters.
     */
    WindowManager.LayoutParams wlayoutParams;
    int engineId;
    LoginView loginView;
    boolean isLogin;
    Activity activity;
    WindowManager wManager;
    DisplayMetrics dm;
    /**
     * Only stored and returned here; no ThemeUtils method reads it.
     */
    private int initStatus;

    public WindowManager.LayoutParams getWlayoutParams() {
        return wlayoutParams;
    }

    public void setWlayoutParams(WindowManager.LayoutParams wlayoutParams) {
        this.wlayoutParams = wlayoutParams;

    }

    public WindowManager getwManager() {
        return wManager;
    }

    public void setwManager(WindowManager wManager) {
        this.wManager = wManager;

    }

    public int getInitStatus() {
        return initStatus;
    }

    public void setInitStatus(int initStatus) {
        this.initStatus = initStatus;
    }

    public DisplayMetrics getDm() {
        return dm;
    }

    public void setDm(DisplayMetrics dm) {
        this.dm = dm;
    }

    public int getEngineId() {
        return engineId;
    }

    public void setEngineId(int engineId) {
        this.engineId = engineId;
    }

    public LoginView getLoginView() {
        return loginView;
    }

    public void setLoginView(LoginView loginView) {
        this.loginView = loginView;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
}
