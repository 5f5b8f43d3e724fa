package com.cocos.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.daldara.game.sdk.SDKCallBackListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared test setup: the game started past consent, answers, logs and the main looper. */
public final class TestSupport {

    /** Records the codes and the last message an SDK request answers with. */
    public static class Answers implements SDKCallBackListener {
        public final List<Integer> codes = new ArrayList<>();
        public String msg;

        /**
         * Keeps every code in arrival order but only the last message.
         */
        @Override
        public void callBack(int code, String msg) {
            codes.add(code);
            this.msg = msg;
        }
    }

    /** AppActivity started from the manifest's application, with consent stored before. */
    public static AppActivity startGame() {
        // Stored with commit(), which writes at once, before the activity is built, so its startup
        // already finds consent given.
        RuntimeEnvironment.getApplication().getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("PrivacyAcceptedKey", true).commit();
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Runs the main looper until work finished on another thread makes the condition true. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 passes of 10 ms, so about five seconds plus the idle time before giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Work posted to the main looper from another thread runs only when the test idles it.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so a condition met on the last pass still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The messages logged under a tag, one a line. */
    public static String log(String tag) {
        StringBuilder builder = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            builder.append(item.msg).append('\n');
        }
        return builder.toString();
    }
}
