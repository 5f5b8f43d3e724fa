package com.weltania.android.event;

/**
 * Listener type of a value; BRMessage holds one.
 */
public interface BRValueListener<T> {
}
