package com.weltania.android.core;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltania.android.utils.BRHashMap;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The SDK settings, read from one assets file: the channel class, the sign parameters and the
 * channel parameters. The maps stay the same objects when the settings are read again.
 */
public class WeltaNiaData {
    /**
     * Read from the app's assets. A missing file throws IllegalStateException.
     */
    static final String SETTINGS_FILE = "weltania_sdk.json";

    public final BRHashMap signParams = new BRHashMap();
    public final BRHashMap channelParams = new BRHashMap();
    String channelClass;

    void load(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(SETTINGS_FILE),
                StandardCharsets.UTF_8)) {
            // All three keys must be present, because a missing one ends in NullPointerException
            // rather than defaults. Gson reads JSON numbers into these maps as Double, so 3
            // arrives as 3.0.
            JsonObject settings = JsonParser.parseReader(reader).getAsJsonObject();
            Gson gson = new Gson();
            channelClass = settings.get("channelClass").getAsString();
            // Clearing also drops entries put in since the last load, such as appid or
            // channelCode.
            signParams.clear();
            signParams.putAll(gson.fromJson(settings.get("signParams"), BRHashMap.class));
            channelParams.clear();
            channelParams.putAll(gson.fromJson(settings.get("channelParams"), BRHashMap.class));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the SDK settings " + SETTINGS_FILE, e);
        }
    }
}
