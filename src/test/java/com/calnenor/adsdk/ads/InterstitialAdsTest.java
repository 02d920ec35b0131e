/*
 * Drives AdUtils.showInterstitial under Robolectric with no network interstitial present, so each
 * call either starts the house CustomAdsActivity or falls back to the close listener, which bumps
 * the shared closed counter. setUp clears the static network ads and writes the preferences before
 * every test. show then advances the main looper one second and reads which activity was started.
 * The last test builds CustomAdsActivity directly to check its close countdown.
 */
package com.calnenor.adsdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import prefs.AppPrefs;

/** Interstitial counters, the loader dialog, and the house interstitial CustomAdsActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdManagerApp.class)
public class InterstitialAdsTest {
    private AppCompatActivity activity;
    private AppPrefs prefs;
    /**
     * Counts close-listener runs; JUnit makes a new instance per test, so it starts at zero each
     * time.
     */
    private int closed;

    @Before
    public void setUp() {
        // These ads are static, so one test's ad would otherwise carry into the next; with both
        // null, every call falls to the house ad or the listener.
        InterstitialAdManager.facebookInterstitial = null;
        InterstitialAdManager.admobInterstitial = null;
        prefs = AppPrefs.getInstance();
        prefs.putBoolean("AdsOnOff", true);
        prefs.putBoolean(ads.ui.AdUtils.KEY_IS_GOOGLE, true);
        prefs.putString(ads.ui.AdUtils.KEY_GOOGLE_INTER, "g-inter");
        prefs.putString(ads.ui.AdUtils.KEY_FACEBOOK_INTER, "f-inter");
        // Interval 2 makes forward calls show on calls 1, 3, 5 and so on; back interval 3 makes
        // back calls show on calls 1, 4, 7 and so on.
        prefs.putInt("InterIntervalCount", 2);
        prefs.putInt("BackInterIntervalCount", 3);
        prefs.putBoolean("ShowDialogBeforeAds", true);
        prefs.putBoolean("CustomAds", true);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Runs one call through its one-second loader; true when the house interstitial opened. */
    private boolean show(String screen, boolean back) {
        new AdUtils().showInterstitial(screen, activity, back, () -> closed++);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The house ad is an activity start, so it is read from the shadow's started-activity
        // queue; null means nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(CustomAdsActivity.class.getName());
    }

    @Test
    public void everyNthCallAndBackPressShowsAndFixAlwaysDoes() {
        // Call 1 shows and call 2 skips and runs the listener, hence closed is 1; the house ad's
        // own listener never runs, because CustomAdsActivity is only started, not created.
        assertTrue(show("Start_Activity", false));
        assertFalse(show("Start_Activity", false));
        assertEquals(1, closed);
        assertTrue(show("Start_Activity", false));
        assertTrue("fix ignores the counter", show("fix", false));
        // fix still advances the forward count, so four forward calls leave it at 4.
        assertEquals(4, prefs.getInt("APP_INTERVAL_COUNT", 0));

        // Back calls 2 and 3 skip and each adds to closed, now 3; the forward count stays
        // untouched because back presses keep their own count.
        boolean[] expected = {true, false, false, true};
        for (boolean shows : expected) {
            assertEquals(shows, show("Start_Activity", true));
        }
        assertEquals(4, prefs.getInt("APP_BACK_COUNT", 0));
        assertEquals(4, prefs.getInt("APP_INTERVAL_COUNT", 0));

        // An interval of 0 turns interstitials off even for fix, which then runs the listener: 1 +
        // 2 back skips + 1 = 4.
        prefs.putInt("InterIntervalCount", 0);
        assertFalse(show("fix", false));
        assertEquals(4, closed);
    }

    @Test
    public void loaderShowsThenFallsBackToListenerWithoutHouseAds() {
        prefs.putBoolean("CustomAds", false);
        new AdUtils().showInterstitial("Start_Activity", activity, false, () -> closed++);
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        assertEquals(0, closed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, closed);
        assertFalse(loader.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void missingOrUnreadyFacebookAdFallsBackToListener() {
        prefs.putBoolean("CustomAds", false);
        // Without the dialog each branch is tried once, Google and then Facebook; neither has an
        // ad, so each runs the listener.
        prefs.putBoolean("ShowDialogBeforeAds", false);
        for (boolean google : new boolean[]{true, false}) {
            prefs.putBoolean(ads.ui.AdUtils.KEY_IS_GOOGLE, google);
            show("fix", false);
        }
        assertEquals("no ad of either network", 2, closed);
        prefs.putBoolean("ShowDialogBeforeAds", true);
        // The loop left KEY_IS_GOOGLE false, so this call takes the Facebook branch; the stub
        // reports isAdLoaded false, so the listener runs and the loader is dismissed.
        InterstitialAdManager.facebookInterstitial = new InterstitialAd(activity, "f-inter");
        show("fix", false);
        assertEquals("a Facebook ad still loading", 3, closed);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void houseInterstitialClosesAfterCountdownAndRunsListener() {
        // A two-second countdown: after 1 s the button reads Close (1) and stays disabled, and
        // after 2 s it is enabled.
        prefs.putInt("CustomTime", 2);
        InterstitialAdManager.onAdClosedListener = () -> closed++;
        for (boolean backAds : new boolean[]{false, true}) {
            Intent intent = new Intent(activity, CustomAdsActivity.class).putExtra("isBackAds", backAds);
            CustomAdsActivity ad = Robolectric.buildActivity(CustomAdsActivity.class, intent).setup().get();
            assertFalse(ad.binding.closeButton.isEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("Close (1)", ad.binding.closeButton.getText().toString());
            assertFalse(ad.binding.secondCloseButton.isEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(ad.binding.closeButton.isEnabled());
            assertTrue(ad.binding.closeButton.performClick());
            assertTrue(ad.isFinishing());
        }
        assertEquals("only the non-back ad runs the listener", 1, closed);
    }
}
