/*
 * Keeps one random UUID per app install in private SharedPreferences: the first call creates and
 * stores it, later calls read it back, so the value lasts until app data is cleared.
 */
package com.cocos.game;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceIDHelper {
    private static final String PREFS_FILE = "device_id.xml"; //存放设备获取标识符的xml文件名
    private static final String PREFS_DEVICE_ID = "device_id"; //存放设备标识符对应的key的key

    /**
     * 返回设备对应的一个长串UUID识别号
     * @param context 上下文
     */
    public static UUID getDeviceUuid(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        final String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id != null) {
            //如果有保存过，则直接从文件内拿出来恢复并返回
            return UUID.fromString(id);

        } else {
            //如果没有保存过，则生成一个并且序列化保存到文件，再返回
            UUID uuid = UUID.randomUUID();
            // apply writes to disk asynchronously but updates the in-memory prefs at once, so a
            // second call in the same process already returns this UUID.
            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
            return uuid;
        }

    }
}
