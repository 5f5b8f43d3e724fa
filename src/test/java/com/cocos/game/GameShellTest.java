/*
 * Runs the game shell under Robolectric, starting the real application and activities and checking
 * their effects through the shared static App fields, stored preferences, logged text, and shadows
 * of dialogs and toasts. Network paths are tested against a JDK HTTP or HTTPS server on a loopback
 * port with a self-signed key, so no request leaves the machine. Tests share static state, so
 * reset clears the config fields after each one; log and idleUntil come from TestSupport.
 */
package com.cocos.game;

import static com.cocos.game.TestSupport.idleUntil;
import static com.cocos.game.TestSupport.log;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
    /**
     * Robolectric has already run this application's onCreate once before each test body starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts the calls made to App.onConfigFetchedListener by the tests' lambdas.
     */
    private int told;

    @After
    public void reset() {
        // Static fields outlive a test, so the next test starts with an empty config URL, no
        // listener and the not-yet-inited flag.
        App.mGameConfigUrl = "";
        App.onConfigFetchedListener = null;
        App.mIsInitedGameConfigMap = false;
    }

    @Test
    public void appStartFillsAppFieldsAndConfigAndInstallsExceptionHandler() {
        assertTrue(app instanceof GameApplication);
        assertSame(app, App.mContext);
        assertEquals("com.cocos.game", App.mGameConfigMap.get("app_pkg_name"));
        assertEquals("1.0.0", App.mGameConfigMap.get("app_version"));
        assertTrue(App.mIsInitedGameConfigMap);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MyExceptionHandler);
        // Setting the listener after start and then calling onCreate again with the empty URL must
        // call it exactly once.
        App.onConfigFetchedListener = () -> told++;
        app.onCreate();
        assertEquals(1, told);
    }

    @Test
    public void remoteConfigIsMergedAsTextOrLeavesTheDefaults() throws Exception {
        SSLContext tls = selfSignedTls();
        // Makes connections that use the default HTTPS factory trust the test key for the whole
        // JVM.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        // Port 0 lets the system pick a free loopback port.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        String url = serve(server, "{\"app_release_version\":\"9.0\",\"ratio\":1.5}").replace("http:", "https:");
        App.onConfigFetchedListener = () -> told++;
        try {
            startWithConfig(url + "/body");
            // The JSON number ratio comes back as the text "1.5". A remote release version of 9.0
            // against the app_version 1.0.0 from start gives app_isLatest "0".
            assertEquals("9.0", App.mGameConfigMap.get("app_release_version"));
            assertEquals("1.5", App.mGameConfigMap.get("ratio"));
            assertEquals("0", App.mGameConfigMap.get("app_isLatest"));
            // A one-slot array lets the anonymous listener hand its result back to the test code.
            String[] ratio = new String[1];
            ConfigHelper.fetchConfigFromUrl(url + "/body", new ConfigHelper.ConfigFetchListener() {
                @Override
                public void onConfigFetched(Map<String, String> configMap) {
                    ratio[0] = configMap.get("ratio");
                }

                @Override
                public void onConfigFetchFailed(Exception exception) {
                }
            });
            // The fetch may finish after the call returns, so the test waits for the value.
            idleUntil(() -> ratio[0] != null);
            assertEquals("1.5", ratio[0]);
            // A 404 path leaves app_release_version empty and app_isLatest "1"; told reaches 2
            // because the listener ran once per start, the failure included.
            startWithConfig(url + "/missing");
            assertEquals("", App.mGameConfigMap.get("app_release_version"));
            assertEquals("1", App.mGameConfigMap.get("app_isLatest"));
            assertEquals(2, told);
        } finally {
            server.stop(0);
        }
    }

    /**
     * Clearing the inited flag first makes idleUntil wait for this start's config step and not
     * pass on the previous one.
     */
    private void startWithConfig(String url) throws InterruptedException {
        App.mGameConfigUrl = url;
        App.mIsInitedGameConfigMap = false;
        app.onCreate();
        idleUntil(() -> App.mIsInitedGameConfigMap);
    }

    /** Serves the body at /body on a loopback port; other paths answer 404. */
    private static String serve(HttpServer server, String body) {
        server.createContext("/body", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Content length is the UTF-8 byte count, so the two-character 回包 sends 6 bytes.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Returned with the http scheme; the HTTPS test swaps it.
        return "http://localhost:" + server.getAddress().getPort();
    }

    private static SSLContext selfSignedTls() throws Exception {
        File file = File.createTempFile("tls", ".p12");
        // Only a free name is wanted; the empty file is removed so that keytool creates a fresh
        // keystore at that path.
        file.delete();
        char[] password = "changeit".toCharArray();
        // Runs the JDK's own keytool for an RSA key pair named for localhost, valid for two days;
        // waitFor makes sure the file exists before it is loaded.
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-storetype", "PKCS12",
                "-keystore", file.getPath(), "-storepass", "changeit", "-validity", "2").inheritIO().start().waitFor();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store gives both key and trust material, so the server presents the very
        // certificate the client trusts.
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        // A null random source makes the context use its default SecureRandom.
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    @Test
    public void privacyDialogOnFirstStartConsentEntersGameAndIsRemembered() {
        Robolectric.buildActivity(AppActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // No SDK init may be logged while consent is still pending.
        assertFalse(log(CommonUtils.LOG_TAG_TO).contains("init"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE).getBoolean("PrivacyAcceptedKey", false));
        assertTrue(log(CommonUtils.LOG_TAG_TO).contains("init 101"));
        // A second start shows no new dialog, since the latest one is still the first. init 101 is
        // logged once per start, so it now appears twice.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, log(CommonUtils.LOG_TAG_TO).split("init 101").length - 1);
    }

    @Test
    public void commonUtilsEncodeReadMetaDataAndToast() throws Exception {
        // A space becomes +, & becomes %26, and 中 becomes its three UTF-8 bytes; null and empty
        // both give empty text.
        assertEquals("a+b%26%E4%B8%AD", CommonUtils.urlEncoded("a b&中"));
        assertEquals("", CommonUtils.urlEncoded(null));
        assertEquals("", CommonUtils.urlEncoded(""));
        assertEquals("daldara-app", CommonUtils.getMetaDataValue(app, "daldara_appid"));
        assertEquals("77001", CommonUtils.getMetaDataValue(app, "app_id"));
        // A key absent from the manifest meta-data throws rather than returning null.
        assertThrows(RuntimeException.class, () -> CommonUtils.getMetaDataValue(app, "missing"));
        CommonUtils.showToast("你好");
        // The toast is posted asynchronously, so the test waits for it.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceIdStaysUntilItsStoreIsCleared() {
        UUID first = DeviceIDHelper.getDeviceUuid(app);
        assertEquals(first, DeviceIDHelper.getDeviceUuid(app));
        // Clearing device_id.xml makes the next call produce a different UUID, so the id is read
        // back from that store.
        app.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).edit().clear().commit();
        assertNotEquals(first, DeviceIDHelper.getDeviceUuid(app));
    }

    @Test
    public void versionsCompareByNumberWithZeroPadding() {
        // Compared part by part as numbers: 10 beats 9 although "1.10" sorts lower as text, and
        // the missing third part of 1.2 counts as 0.
        assertEquals(1, VersionHelper.compareVersions("1.10", "1.9"));
        assertEquals(0, VersionHelper.compareVersions("1.2", "1.2.0"));
        assertEquals(-1, VersionHelper.compareVersions("1.2", "1.2.1"));
        assertTrue(VersionHelper.isLocalVersionLatest("2.0", "2.0"));
        assertFalse(VersionHelper.isLocalVersionLatest("1.0.0", "9.0"));
    }

    @Test
    public void exceptionHandlerLogsAndHandsOnToTheEarlierDefault() {
        Throwable[] seen = new Throwable[1];
        // Installed before MyExceptionHandler is created, as the earlier default that the handler
        // passes the throwable on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> seen[0] = e);
        RuntimeException boom = new RuntimeException("boom");
        new MyExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        assertSame(boom, seen[0]);
        assertTrue(log(CommonUtils.LOG_TAG_TO).contains("截获到了日志"));
    }

    @Test
    public void reportTaskGivesTheBodyOrTheStatus() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String url = serve(server, "回包");
        try {
            // get blocks until the task ends; a 200 gives the body and a 404 gives a fixed text
            // with the status.
            assertEquals("回包", new MyExceptionHandler().new MyAsyncTask().execute(url + "/body").get());
            assertEquals("上报日志回包 404", new MyExceptionHandler().new MyAsyncTask().execute(url + "/missing").get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void backKeyExitsThroughTheSdkAndFinishes() {
        AppActivity activity = TestSupport.startGame();
        // The back key must log the SDK exit and leave the activity finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(log(CommonUtils.LOG_TAG_TO).contains("exit 241"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultsConfigurationAndLifecycleReachTheChannel() {
        AppActivity activity = TestSupport.startGame();
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(3, new String[] {"p"}, new int[] {0});
        app.onConfigurationChanged(new Configuration());
        // Channel listener lines are read from this log tag; "start" then "resume" shows the
        // listeners got the activity callbacks in that order.
        String log = log("NorriRiaManager");
        assertTrue(log.contains("start\nresume\n"));
        // Null data prints as "null", and the arrays print as [p] and [0].
        assertTrue(log.contains("activity result 7 -1 null"));
        assertTrue(log.contains("permissions 3 [p] [0]"));
        assertTrue(log.contains("configuration"));
    }
}
