/*
 * Tests the ad slots and the theme colours, with AppPrefs filled the way the splash stores the
 * fetched config. Each test runs on a bare AppCompatActivity whose LinearLayout slot starts with
 * one placeholder child, so a test can see when old content is kept or cleared. Ad loads finish on
 * the main looper; running one task or idling fully shows the steps in between. The OpenAds
 * statics are shared across tests and are reset before each one.
 */
package com.calnenor.adsdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.ui.R;
import prefs.AppPrefs;

/** Banner and native slots, app-open and theme colours, with prefs as the splash stores them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdManagerApp.class)
public class AdSlotsTest {
    private AppCompatActivity activity;
    private AppPrefs prefs;
    private LinearLayout slot;

    @Before
    public void setUp() {
        // These static fields persist between tests in the same sandbox, so an earlier load could
        // otherwise leave them set.
        OpenAds.isLoadingAd = false;
        OpenAds.appOpenAd = null;
        prefs = AppPrefs.getInstance();
        prefs.putBoolean("AdsOnOff", true);
        prefs.putBoolean(ads.ui.AdUtils.KEY_IS_GOOGLE, true);
        prefs.putString(ads.ui.AdUtils.KEY_GOOGLE_BANNER, "g-banner");
        prefs.putString(ads.ui.AdUtils.KEY_FACEBOOK_BANNER, "f-banner");
        prefs.putString(ads.ui.AdUtils.KEY_GOOGLE_NATIVE, "g-native");
        prefs.putString(ads.ui.AdUtils.KEY_FACEBOOK_NATIVE, "f-native");
        prefs.putInt("WhichOneBannerNative", 2);
        prefs.putInt("WhichOneAllNative", 1);
        // The block lists name screens, separated by commas. Share_act is blocked for both banners
        // and natives, while Start_Activity is blocked for neither.
        prefs.putString("blockbanner", "Share_act,Creation_act");
        prefs.putString("blocknative", "Share_act");
        // CustomAds lets the banner fall back to the house tiny ad after both networks miss.
        prefs.putBoolean("CustomAds", true);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        slot = new LinearLayout(activity);
        // The single TextView child shows whether a load kept or replaced the slot's old content.
        slot.addView(new TextView(activity));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerSlotFollowsPrefsAndFallsBackToHouseAd() {
        // A blocked screen hides the slot right away, without waiting for any network.
        new AdUtils().loadBanner(activity, null, slot, "Share_act");
        assertEquals(View.GONE, slot.getVisibility());

        slot.setVisibility(View.VISIBLE);
        new AdUtils().loadBanner(activity, null, slot, "Start_Activity");
        // Google misses first, then Facebook; the old content stays until both have answered.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(1, slot.getChildCount());
        assertNull(slot.findViewById(R.id.btnClick));
        idle();
        // The house ad is the tiny layout: it has btnClick but no imgBG.
        assertNotNull("house tiny ad after Google and Facebook missed", slot.findViewById(R.id.btnClick));
        assertNull(slot.findViewById(R.id.imgBG));

        // Without CustomAds, two misses leave the slot empty instead of showing the house ad.
        prefs.putBoolean("CustomAds", false);
        new AdUtils().loadBanner(activity, null, slot, "Start_Activity");
        idle();
        assertEquals(0, slot.getChildCount());

        slot.addView(new TextView(activity));
        prefs.putBoolean("AdsOnOff", false);
        // With ads off, the slot is cleared at once; no idling is needed.
        new AdUtils().loadBanner(activity, null, slot, "Start_Activity");
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void nativeSlotPicksLayoutBySizeAndObeysBlockList() {
        ImageView placeholder = new ImageView(activity);
        // The placeholder is hidden as soon as a load starts. The normal layout nests imgBG two
        // levels under the adBackground of the slot's first child.
        new AdUtils().loadNativeAd(activity, placeholder, null, slot, ads.ui.AdUtils.TYPE_NORMAL, "Start_Activity");
        assertEquals(View.GONE, placeholder.getVisibility());
        idle();
        View imgBG = slot.findViewById(R.id.imgBG);
        assertNotNull(imgBG);
        assertNull(slot.findViewById(R.id.imgFG));
        assertEquals(slot.getChildAt(0).findViewById(R.id.adBackground), ((View) imgBG.getParent()).getParent());

        // The tiny type swaps in a layout with imgIcon and no imgBG.
        new AdUtils().loadNativeAd(activity, placeholder, null, slot, ads.ui.AdUtils.TYPE_TINY, "Start_Activity");
        idle();
        assertNull(slot.findViewById(R.id.imgBG));
        assertNotNull(slot.findViewById(R.id.imgIcon));

        // CustomLayout lets WhichOneAllNative choose: 3 is the special layout, with its web view.
        prefs.putBoolean("CustomLayout", true);
        prefs.putInt("WhichOneAllNative", 3);
        new AdUtils().loadNativeAd(activity, placeholder, null, slot, ads.ui.AdUtils.TYPE_NORMAL, "Start_Activity");
        idle();
        assertTrue(slot.findViewById(R.id.imgFG).getParent() instanceof FrameLayout);
        WebView webView = slot.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, webView.getVisibility());

        // A blocked native hides the slot and shows the placeholder again in its place.
        new AdUtils().loadNativeAd(activity, placeholder, null, slot, ads.ui.AdUtils.TYPE_NORMAL, "Share_act");
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(View.VISIBLE, placeholder.getVisibility());
    }

    @Test
    public void appOpenAdCompletesForEachAppOpenTime() {
        // A one-element array lets the lambda bump the counter, because a captured local must stay
        // effectively final.
        int[] completed = {0};
        OpenAds.AppOpenListener listener = () -> completed[0]++;
        prefs.putString(ads.ui.AdUtils.KEY_GOOGLE_APP_OPEN, "g-open");
        // For each AppOpenTime from 0 to 3, the listener completes once and synchronously, before
        // the next loop step.
        for (int time = 0; time <= 3; time++) {
            prefs.putInt("AppOpenTime", time);
            new AdUtils().showAppOpenAd(activity, listener);
            assertEquals("AppOpenTime " + time, time + 1, completed[0]);
        }
        prefs.putInt("AppOpenTime", 1);
        prefs.putBoolean("APP_OPEN_SHOW", true);
        // APP_OPEN_SHOW with time 1, and then ads off, each still complete the listener: 4 + 2
        // gives 6.
        new AdUtils().showAppOpenAd(activity, listener);
        prefs.putBoolean("AdsOnOff", false);
        new AdUtils().showAppOpenAd(activity, listener);
        assertEquals(6, completed[0]);
        idle();
        // Time 2 tolerates no listener; nothing was loaded, so the load is tried again.
        prefs.putBoolean("AdsOnOff", true);
        prefs.putInt("AppOpenTime", 2);
        new AdUtils().showAppOpenAd(activity, null);
        // The app-open load starts synchronously. After idling, it has finished, with no ad
        // stored.
        assertTrue(OpenAds.isLoadingAd);
        idle();
        assertFalse(OpenAds.isLoadingAd);
        assertNull(OpenAds.appOpenAd);
    }

    @Test
    public void themeColoursAndButtonTextComeFromPrefs() {
        prefs.putString("NativeButtonTextColor", "#112233");
        prefs.putString("NativeButtonBackgroundColor", "#445566");
        prefs.putString("NativeTextColor", "#778899");
        prefs.putString("NativeBackgroundColor", "#AABBCC");
        prefs.putBoolean("NativeButtonTextOnOff", true);
        prefs.putString("NativeButtonText", "Install");
        LinearLayout google = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_native_tiny, null);
        // With NativeButtonTextOnOff set, the call-to-action takes the "Install" text and the
        // button text colour, and the headline takes NativeTextColor.
        AdUtils.applyButtonTheme(google);
        TextView cta = google.findViewById(R.id.ad_call_to_action);
        assertEquals(Color.parseColor("#112233"), cta.getCurrentTextColor());
        assertEquals("Install", cta.getText().toString());
        assertEquals(Color.parseColor("#778899"), ((TextView) google.findViewById(R.id.ad_headline)).getCurrentTextColor());

        LinearLayout house = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.custom_native_tiny, null);
        prefs.putBoolean("NativeButtonTextOnOff", false);
        // With the text switch off, the house button keeps its "Open" text but still gets
        // NativeButtonBackgroundColor as its tint.
        AdUtils.applyButtonTheme(house);
        Button button = house.findViewById(R.id.btnClick);
        assertEquals(Color.parseColor("#445566"), button.getBackgroundTintList().getDefaultColor());
        assertEquals("Open", button.getText().toString());

        LinearLayout frame = new LinearLayout(activity);
        CardView card = new CardView(activity);
        TextView label = new TextView(activity);
        card.addView(label);
        frame.addView(card);
        // applyNativeColors reaches into the nested CardView: the card gets NativeBackgroundColor,
        // and the TextView inside it gets NativeTextColor.
        AdUtils.applyNativeColors(frame);
        assertEquals(Color.parseColor("#AABBCC"), card.getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.parseColor("#778899"), label.getCurrentTextColor());
    }
}
