/*
 * Tests the splash screen's startup work against a local HTTPS ConfigServer, plus the app's
 * notifications. In the normal case, the fetched ads config is stored field by field in AppPrefs,
 * and Start opens once the splash delay has passed. Other cases check that Start is still reached
 * with a Facebook account, a 404 response, or a config missing rewarded-interstitial entries.
 * Offline, the splash shows a bottom sheet and never goes on by itself. Every server is stopped in
 * a finally block so its port is released even when an assertion fails.
 */
package caz.cartoon.jalvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import ads.ui.AdUtils;
import c4.m_2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sun.net.httpserver.HttpsServer;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Set;
import java.util.stream.Collectors;

import prefs.AppPrefs;

/** Job 1 (launch with the ads config) and job 16 (notification). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // one sandbox with AppStartTest: GlobalClass's native library loads once per JVM
public class SplashTest {

    @Test
    public void fetchedConfigLandsInPrefsThenStartOpensAfterSplashDelay() throws Exception {
        AppPrefs prefs = AppPrefs.getInstance();
        SplashScreen_Activy splash;
        // The server must be running before the splash is built, because the fetch starts during
        // setup.
        HttpsServer server = ConfigServer.start();
        try {
            splash = Robolectric.buildActivity(SplashScreen_Activy.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The config arrives asynchronously, so the test polls until AdsOnOff turns true
            // rather than assuming one idle is enough.
            AppFlow.waitFor(() -> prefs.getBoolean("AdsOnOff", false), () -> { });
        } finally {
            server.stop(0);
        }
        assertTrue(prefs.getBoolean("AdsOnOff", false));
        assertTrue(prefs.getBoolean(AdUtils.KEY_IS_GOOGLE, false));
        assertEquals("stub-google-app-id", prefs.getString(AdUtils.KEY_APP_ID, null));
        assertEquals("stub-google-banner", prefs.getString(AdUtils.KEY_GOOGLE_BANNER, null));
        assertEquals("stub-google-native", prefs.getString(AdUtils.KEY_GOOGLE_NATIVE, null));
        assertEquals("stub-google-interstitial", prefs.getString(AdUtils.KEY_GOOGLE_INTER, null));
        assertEquals("stub-google-app-open", prefs.getString(AdUtils.KEY_GOOGLE_APP_OPEN, null));
        assertEquals("stub-fb-banner", prefs.getString(AdUtils.KEY_FACEBOOK_BANNER, null));
        assertEquals("stub-fb-native", prefs.getString(AdUtils.KEY_FACEBOOK_NATIVE, null));
        assertEquals("stub-fb-interstitial", prefs.getString(AdUtils.KEY_FACEBOOK_INTER, null));
        assertEquals(3, prefs.getInt("InterIntervalCount", 0));
        assertEquals(2, prefs.getInt("BackInterIntervalCount", 0));
        // Block lists stay as raw comma-separated strings of slot names.
        assertEquals("share_filter_banner,albumlist_banner", prefs.getString("blockbanner", null));
        assertEquals("exitdialog_native", prefs.getString("blocknative", null));
        assertEquals("yes", prefs.getString("BackAdsOnOff", null));
        assertEquals("no", prefs.getString("PREF_ExtraScreen", null));

        // Idling 3.9 s more shows that Start has not opened early, and the next 200 ms crosses the
        // splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Start_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void facebookAccountTriesInterstitialThenReachesStart() throws Exception {
        String google = new String(Files.readAllBytes(ConfigServer.DIR.resolve("ads-config.json")), "UTF-8");
        // Only the account value changes from "Google" to "Facebook"; every other entry is the
        // standard config.
        Path facebook = Files.write(Files.createTempFile("ads-config", ".json"),
                google.replace("\"Google\"", "\"Facebook\"").getBytes("UTF-8"));
        HttpsServer server = ConfigServer.start(facebook);
        try {
            AppFlow.launch();
        } finally {
            server.stop(0);
            GlobalClass.adsAccount = ""; // static: later tests in this sandbox take the Google path again
        }
        assertTrue(AppPrefs.getInstance().getBoolean("AdsOnOff", false));
        // The default here is true, so a missing key would fail the test; only a stored false
        // passes.
        assertFalse(AppPrefs.getInstance().getBoolean(AdUtils.KEY_IS_GOOGLE, true));
    }

    @Test
    public void configErrorStillReachesStart() throws Exception {
        // The server holds no config for this package and answers 404.
        HttpsServer server = ConfigServer.start(Files.write(Files.createTempFile("ads-config", ".json"), "{}".getBytes()));
        try {
            AppFlow.launch();
        } finally {
            server.stop(0);
        }
        // AdsOnOff is never written after the 404, yet the launch still reaches Start.
        assertFalse(AppPrefs.getInstance().getBoolean("AdsOnOff", false));
    }

    @Test
    public void configWithoutFacebookKeysStillReachesStart() throws Exception {
        String google = new String(Files.readAllBytes(ConfigServer.DIR.resolve("ads-config.json")), "UTF-8");
        // The regex removes each line from "rewarded_interstitial" to the end of that line, and
        // the rest of the config must still be accepted.
        HttpsServer server = ConfigServer.start(Files.write(Files.createTempFile("ads-config", ".json"),
                google.replaceAll("\"rewarded_interstitial\".*\n", "").getBytes("UTF-8")));
        try {
            AppFlow.launch();
        } finally {
            server.stop(0);
        }
        assertTrue(AppPrefs.getInstance().getBoolean("AdsOnOff", false));
    }

    @Test
    public void offlineShowsNoInternetSheetWhoseButtonClosesSplash() {
        // With no active network, the splash treats the device as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashScreen_Activy splash = Robolectric.buildActivity(SplashScreen_Activy.class).setup().get();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        assertTrue(sheet.isShowing());
        // Ten seconds of idle time is well past the normal splash delay, which shows that nothing
        // opens while the sheet is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The sheet's texttry button both dismisses the sheet and finishes the splash.
        sheet.findViewById(R.id.texttry).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void notificationIsTitledWithAppNameOrApp() {
        GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();
        // The second call passes an empty title, which falls back to "App". The set comparison
        // checks both titles regardless of order.
        app.sendNotification(new m_2(), app.getString(R.string.app_name));
        app.sendNotification(new m_2(), "");
        Set<String> titles = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .map(n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))).collect(Collectors.toSet());
        assertEquals(Set.of(app.getString(R.string.app_name), "App"), titles);
    }
}
