/*
 * Checks how ThemeUtils lays out a LoginView, how ShakeDetector counts shakes and how AssetsUtils
 * reads text, all under Robolectric. model() builds a new LoginView on each call and keeps it in
 * the view field, so visibility() always reads the view of the latest model. The display metrics
 * are fixed at 1080 by 2400, so window sizes come out as fixed numbers.
 */
package com.norriria.usrcck.units;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.norriria.usrcck.login.LoginView;
import com.norriria.usrcck.util.AssetsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelWindowsTest {
    /** The LoginView parts in the order it adds them. */
    private static final int MASK = 0, TOP = 3;

    /**
     * The orientation test replaces this activity after changing qualifiers, so later models are
     * built on a landscape activity.
     */
    private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private LoginView view;

    /**
     * engineId and login choose the ThemeUtils branch that gets tested; the new LoginView means
     * each theme call is checked on a view of its own.
     */
    private ThemeUtilsModel model(int engineId, boolean login) {
        view = new LoginView(activity);
        ThemeUtilsModel model = new ThemeUtilsModel();
        model.setActivity(activity);
        model.setLoginView(view);
        model.setwManager(activity.getWindowManager());
        DisplayMetrics dm = new DisplayMetrics();
        dm.widthPixels = 1080;
        dm.heightPixels = 2400;
        model.setDm(dm);
        model.setEngineId(engineId);
        model.setLogin(login);
        return model;
    }

    private int visibility(int part) {
        return view.getRootLayout().getChildAt(part).getVisibility();
    }

    @Test
    public void loginThemeFollowsOrientationEngineAndLogin() {
        // In portrait, engine 2 hides both the top bar and the mask.
        ThemeUtils.setLoginViewTheme(model(2, false));
        assertEquals(GONE, visibility(TOP));
        assertEquals(GONE, visibility(MASK));
        // In portrait, engine 0 keeps the mask hidden even when logged in.
        ThemeUtils.setLoginViewTheme(model(0, true));
        assertEquals(GONE, visibility(MASK));
        // The activity is rebuilt after the qualifier change so that the next models use a
        // landscape one.
        RuntimeEnvironment.setQualifiers("+land");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeUtils.setLoginViewTheme(model(0, false));
        assertEquals(GONE, visibility(MASK));
        assertEquals(VISIBLE, visibility(TOP));
        // In landscape with engine 0, the top bar shows and the mask shows only when logged in.
        ThemeUtils.setLoginViewTheme(model(0, true));
        assertEquals(VISIBLE, visibility(MASK));
    }

    @Test
    public void rechargeWindowIsSizedByEngineAndAdded() {
        ThemeUtilsModel model = model(2, false);
        ThemeUtils.setRechargeViewTheme(model);
        WindowManager.LayoutParams params = model.getWlayoutParams();
        // Engine 2 gives a centred window of 864 by 1080, taken from the fixed 1080 by 2400
        // metrics.
        assertEquals(864, params.width);
        assertEquals(1080, params.height);
        assertEquals(Gravity.CENTER, params.gravity);
        assertNotNull(view.getRootLayout().getParent());
        // The outline provider needs a view that has a size, so a separate view laid out at 100 by
        // 100 is passed in to read a corner radius of 30.
        View sized = new View(activity);
        sized.layout(0, 0, 100, 100);
        Outline outline = new Outline();
        view.getWebView().getOutlineProvider().getOutline(sized, outline);
        assertEquals(30f, outline.getRadius(), 0f);
        model = model(0, false);
        ThemeUtils.setRechargeViewTheme(model);
        // Engine 0 instead takes the full width from the activity's resources, not from the
        // model's metrics, and turns on FLAG_FULLSCREEN.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, model.getWlayoutParams().width);
        assertNotEquals(0, model.getWlayoutParams().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertNotNull(view.getRootLayout().getParent());
    }

    @Test
    public void personalInformationNeedsALogin() {
        ThemeUtils.presentPersonalInformation(model(0, false));
        // Without a login, only a toast appears and nothing is added to a window, so the root
        // layout has no parent.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(view.getRootLayout().getParent());
        ThemeUtils.presentPersonalInformation(model(0, true));
        assertNotNull(view.getRootLayout().getParent());
    }

    @Test
    public void shakeOver24OnAnyAxisFiresButNotAgainWithin100ms() throws Exception {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // A one-element array, because the lambda can change a local only through an object.
        int[] shakes = {0};
        new ShakeDetector(activity).startListening(() -> shakes[0]++);
        // 24 on each axis is not over 24, so it does not count; 25 on y fires; -30 on x comes
        // within 100 ms and is ignored; after a 150 ms pause, -25 on z fires again, which makes 2.
        float[][] readings = {{24, -24, 24}, {0, 25, 0}, {-30, 0, 0}, {0, 0, -25}};
        for (int i = 0; i < readings.length; i++) {
            if (i == 3) {
                Thread.sleep(150);
            }
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, readings[i]).build());
        }
        assertEquals(2, shakes[0]);
    }

    @Test
    public void assetsTextOrEmptyWhenMissing() throws Exception {
        // readAssetsString gives an empty string instead of throwing when the asset is absent.
        assertTrue(AssetsUtils.readAssetsString(activity, "weltania_sdk.json").contains("\"HZPayKey\""));
        assertEquals("", AssetsUtils.readAssetsString(activity, "missing.txt"));
        // This text is 3601 bytes in UTF-8 (1 + 1200 × 3), so the read has to keep each multi-byte
        // character whole across reads.
        String longText = "x" + "中文".repeat(600);
        assertEquals(longText, AssetsUtils.toString(new ByteArrayInputStream(longText.getBytes(UTF_8))));
    }
}
