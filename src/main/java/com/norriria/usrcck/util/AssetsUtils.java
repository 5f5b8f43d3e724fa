/*
 * Reads a file from the app's assets into a String: readAssetsString opens the asset, closes it
 * through try-with-resources and leaves the copying to toString.
 */
package com.norriria.usrcck.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {

    public static String readAssetsString(Context context, String fileName) {
        // Any Throwable, including a missing file, becomes "", so an empty asset and an absent one
        // look the same to callers.
        try {
            AssetManager am = context.getAssets();
            try (InputStream is = am.open(fileName)) {
                return toString(is);
            }
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Copies in 1024-byte chunks until read reports end of stream; the stream stays open and is
     * the caller's to close.
     */
    public static String toString(InputStream is) throws IOException {
        int length;
        byte [] mByte = new byte[1024];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while ((length = is.read(mByte)) > 0) {
            bytes.write(mByte, 0, length);
        }
        // Decodes all the bytes at once with the platform charset, so no multibyte character is split.
        return new String(bytes.toByteArray());
    }

}
