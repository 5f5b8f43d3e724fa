package com.weltania.android.utils;

import android.widget.Toast;

import com.weltania.android.core.WeltaNiaCore;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BRUtils {

    /**
     * A Boolean as it is; any other value is true only when its text is "true".
     */
    public static boolean fmtBool(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // null becomes the text "null" and reads false; " TRUE " is true after trimming.
        return Boolean.parseBoolean(String.valueOf(value).trim());
    }

    /**
     * A number, or text that holds one, as an int (the fraction is cut off); anything else is 0.
     */
    public static int fmtInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // Parsed as a double first, so "3.9" gives 3 and "-3.9" gives -3. Values above the int
            // range stop at Integer.MAX_VALUE, and null or non-numeric text gives 0.
            return (int) Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A number, or text that holds one, as a float; anything else is 0.
     */
    public static float fmtFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return Float.parseFloat(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * False for null and for empty text; true for anything else.
     */
    public static boolean isNotEmpty(Object value) {
        if (value instanceof CharSequence) {
            // Nothing is trimmed, so a lone space counts as not empty.
            return ((CharSequence) value).length() > 0;
        }
        return value != null;
    }

    public static void longToast(String msg) {
        // Needs the core's application. Toast must be shown from a thread that has a Looper.
        Toast.makeText(WeltaNiaCore.getInstance().getApplication(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The MD5 of the UTF-8 text as 32 lowercase hex digits.
     */
    public static String getLongMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking turns each byte into 0 to 255, so it prints as exactly two digits: byte
                // -1 gives "ff".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
