/*
 * An immutable pair of a success flag and a message, built by the core for each listener callback
 * and channel hook.
 */
package com.weltania.android.bean;

public class WeltaNiaState {
    private final boolean success;
    private final String msg;

    public WeltaNiaState(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
