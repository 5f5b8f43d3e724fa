/*
 * Callback set the channel SDK drives for init, login, logout, recharge, its web windows and app
 * exit. Implementers must supply every method, since none has a default.
 */
package com.norriria.usrcck.units;

/**
 * The channel SDK's answers to the game.
 */
public interface GCallback {
    void sdk_init_success();

    void sdk_init_fail();

    void sdk_login_success(String uid);

    void sdk_login_fail(int status, String message);

    void sdk_logout();

    void relogin();

    void sdk_recharge_success(String s);

    void sdk_recharge_fail(int code, String message);

    void show_sdk_webview();

    void show_float_view(String json);

    void js_create_order_success_callback(String s);

    void exit_app();

    void hide_sdk_loginwindow();

    void close_sdk_rechargewindow();

    void show_sdk_webview_width(int width);
}
