package com.daldara.game.sdk;

/**
 * Declared by the facade's requests for a missing listener.
 */
public class SDKCallbackListenerNullException extends Exception {
}
