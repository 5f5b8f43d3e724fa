package com.weltania.android.utils;

import java.util.HashMap;

/**
 * The SDK's parameter map.
 */
public class BRHashMap extends HashMap<String, Object> {
}
