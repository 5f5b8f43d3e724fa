package com.daldara.game.sdk;

/**
 * Answers an SDK request with a numeric result code and a message.
 */
public interface SDKCallBackListener {
    /**
     * AppActivity finishes only on code 241 from the back-key request.
     */
    void callBack(int code, String msg);
}
