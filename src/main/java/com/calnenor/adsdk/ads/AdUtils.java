/*
 * Decides, from flags and values held in AppPrefs, whether and how ads appear on a screen, and
 * hands the actual loading and showing to NativeAds, NativeAdManager, BannerAds, OpenAds and
 * InterstitialAdManager. initAds starts the Google ads library and preloads interstitial, app-open
 * and native ads once AdsOnOff is true. The load and show methods are then called per screen. Each
 * of them checks AdsOnOff and a per-format selector. When ads are off or not selected, it clears
 * the ad container or runs the caller's listener at once, so the screen's flow goes on. The two
 * static methods recolour native ad views from colour strings kept in the same preferences.
 */
package com.calnenor.adsdk.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import ads.ui.BannerAds;
import ads.ui.NativeAdManager;
import ads.ui.NativeAds;
import ads.ui.R;
import prefs.AppPrefs;

public class AdUtils {
    /**
     * Acts only when the first child is a CardView; that card's own first child is cast to
     * TextView, so the layout must put a TextView there. The card gets NativeBackgroundColor and
     * the text NativeTextColor. Color.parseColor throws IllegalArgumentException for a stored
     * value that is not a colour string such as #RRGGBB.
     */
    public static void applyNativeColors(LinearLayout layout) {
        if (layout.getChildCount() > 0 && (layout.getChildAt(0) instanceof CardView)) {
            ((CardView) layout.getChildAt(0)).setCardBackgroundColor(Color.parseColor(AppPrefs.getInstance().getString("NativeBackgroundColor", ads.ui.AdUtils.COLOR_BACKGROUND)));
            ((TextView) ((CardView) layout.getChildAt(0)).getChildAt(0)).setTextColor(Color.parseColor(AppPrefs.getInstance().getString("NativeTextColor", ads.ui.AdUtils.COLOR_DARK)));
        }
    }

    /**
     * Each view id is looked up on its own and skipped when absent, so one method serves any
     * native layout that holds some subset of these views. Backgrounds take NativeBackgroundColor,
     * headline and body take NativeTextColor, and the call-to-action views take
     * NativeButtonTextColor and NativeButtonBackgroundColor.
     */
    public static void applyButtonTheme(LinearLayout layout) {
        if (layout.findViewById(R.id.adBackground) != null) {
            ((CardView) layout.findViewById(R.id.adBackground)).setCardBackgroundColor(Color.parseColor(AppPrefs.getInstance().getString("NativeBackgroundColor", ads.ui.AdUtils.COLOR_BACKGROUND)));
        }
        if (layout.findViewById(R.id.adBackground_) != null) {
            ((CardView) layout.findViewById(R.id.adBackground_)).setCardBackgroundColor(Color.parseColor(AppPrefs.getInstance().getString("NativeBackgroundColor", ads.ui.AdUtils.COLOR_BACKGROUND)));
        }
        if (layout.findViewById(R.id.ad_call_to_action) != null) {
            TextView textView = layout.findViewById(R.id.ad_call_to_action);
            textView.setTextColor(Color.parseColor(AppPrefs.getInstance().getString("NativeButtonTextColor", ads.ui.AdUtils.COLOR_LIGHT)));
            // A plain TextView is tinted through a colour filter on its background drawable, which
            // needs a background to be set. The Button views below use a background tint list
            // instead.
            textView.getBackground().setColorFilter(Color.parseColor(AppPrefs.getInstance().getString("NativeButtonBackgroundColor", ads.ui.AdUtils.COLOR_TEXT)), PorterDuff.Mode.SRC_ATOP);
            // The label is replaced only when NativeButtonTextOnOff is true; otherwise the
            // layout's or the ad's own text stays. OPEN is used when no NativeButtonText is
            // stored.
            if (AppPrefs.getInstance().getBoolean("NativeButtonTextOnOff", false)) {
                textView.setText(AppPrefs.getInstance().getString("NativeButtonText", "OPEN"));
            }
        }
        if (layout.findViewById(R.id.native_ad_call_to_action) != null) {
            Button button = layout.findViewById(R.id.native_ad_call_to_action);
            button.setTextColor(Color.parseColor(AppPrefs.getInstance().getString("NativeButtonTextColor", ads.ui.AdUtils.COLOR_LIGHT)));
            button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppPrefs.getInstance().getString("NativeButtonBackgroundColor", ads.ui.AdUtils.COLOR_TEXT))));
            if (AppPrefs.getInstance().getBoolean("NativeButtonTextOnOff", false)) {
                button.setText(AppPrefs.getInstance().getString("NativeButtonText", "OPEN"));
            }
        }
        if (layout.findViewById(R.id.btnClick) != null) {
            AppCompatButton appCompatButton = layout.findViewById(R.id.btnClick);
            appCompatButton.setTextColor(Color.parseColor(AppPrefs.getInstance().getString("NativeButtonTextColor", ads.ui.AdUtils.COLOR_LIGHT)));
            appCompatButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppPrefs.getInstance().getString("NativeButtonBackgroundColor", ads.ui.AdUtils.COLOR_TEXT))));
            if (AppPrefs.getInstance().getBoolean("NativeButtonTextOnOff", false)) {
                appCompatButton.setText(AppPrefs.getInstance().getString("NativeButtonText", "OPEN"));
            }
        }
        if (layout.findViewById(R.id.btnClick2) != null) {
            AppCompatButton appCompatButton = layout.findViewById(R.id.btnClick2);
            appCompatButton.setTextColor(Color.parseColor(AppPrefs.getInstance().getString("NativeButtonTextColor", ads.ui.AdUtils.COLOR_LIGHT)));
            appCompatButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppPrefs.getInstance().getString("NativeButtonBackgroundColor", ads.ui.AdUtils.COLOR_TEXT))));
            if (AppPrefs.getInstance().getBoolean("NativeButtonTextOnOff", false)) {
                appCompatButton.setText(AppPrefs.getInstance().getString("NativeButtonText", "OPEN"));
            }
        }
        // txtAd takes the button colours but never the custom label.
        if (layout.findViewById(R.id.txtAd) != null) {
            TextView textView2 = layout.findViewById(R.id.txtAd);
            textView2.setTextColor(Color.parseColor(AppPrefs.getInstance().getString("NativeButtonTextColor", ads.ui.AdUtils.COLOR_LIGHT)));
            textView2.getBackground().setColorFilter(Color.parseColor(AppPrefs.getInstance().getString("NativeButtonBackgroundColor", ads.ui.AdUtils.COLOR_TEXT)), PorterDuff.Mode.SRC_ATOP);
        }
        if (layout.findViewById(R.id.ad_headline) != null) {
            ((TextView) layout.findViewById(R.id.ad_headline)).setTextColor(Color.parseColor(AppPrefs.getInstance().getString("NativeTextColor", ads.ui.AdUtils.COLOR_DARK)));
        }
        if (layout.findViewById(R.id.ad_body) != null) {
            ((TextView) layout.findViewById(R.id.ad_body)).setTextColor(Color.parseColor(AppPrefs.getInstance().getString("NativeTextColor", ads.ui.AdUtils.COLOR_DARK)));
        }
    }

    /**
     * When a dialog is given, it is searched instead of the activity, so activity is read only
     * when dialog is null. Any adSize that matches none of the three named types falls back to
     * adFrameLarge. Returns null when the chosen window holds no view with that id.
     */
    public LinearLayout findAdFrame(Activity activity, Dialog dialog, int adSize) {
        if (dialog != null) {
            if (adSize == ads.ui.AdUtils.TYPE_NORMAL) {
                return dialog.findViewById(R.id.adFrameNormal);
            }
            if (adSize == ads.ui.AdUtils.TYPE_MINI) {
                return dialog.findViewById(R.id.adFrameMini);
            }
            if (adSize == ads.ui.AdUtils.TYPE_TINY) {
                return dialog.findViewById(R.id.adFrameTiny);
            }
            return dialog.findViewById(R.id.adFrameLarge);
        }

        if (adSize == ads.ui.AdUtils.TYPE_NORMAL) {
            return activity.findViewById(R.id.adFrameNormal);
        }
        if (adSize == ads.ui.AdUtils.TYPE_MINI) {
            return activity.findViewById(R.id.adFrameMini);
        }
        if (adSize == ads.ui.AdUtils.TYPE_TINY) {
            return activity.findViewById(R.id.adFrameTiny);
        }
        return activity.findViewById(R.id.adFrameLarge);
    }

    public void initAds(Activity activity) {
        if (AppPrefs.getInstance().getBoolean("AdsOnOff", false)) {
            try {
                // Writes the stored app id, or the default shown here when none is stored, into
                // the metaData bundle of the ApplicationInfo returned for this package. That
                // bundle is null when the manifest declares no meta-data, a case the
                // NullPointerException branch catches.
                activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData.putString("com.google.android.gms.ads.APPLICATION_ID", AppPrefs.getInstance().getString(ads.ui.AdUtils.KEY_APP_ID, "ca-app-pub-3940256099942544~3347511713"));
            } catch (PackageManager.NameNotFoundException e) {
                ads.ui.AdUtils.logError("Failed to load meta-data, NameNotFound: " + e.getMessage());
            } catch (NullPointerException e2) {
                ads.ui.AdUtils.logError("Failed to load meta-data, NullPointer: " + e2.getMessage());
            }

            // Runs whether or not the meta-data step succeeded.
            MobileAds.initialize(activity);
            // An InterIntervalCount of 0 means interstitials are off, so nothing is preloaded;
            // showInterstitial applies the same test.
            if (AppPrefs.getInstance().getInt("InterIntervalCount", 0) > 0) {
                new InterstitialAdManager().loadInterstitial(activity);
            }
            // App-open ads are preloaded only when KEY_IS_GOOGLE is set.
            if (AppPrefs.getInstance().getBoolean(ads.ui.AdUtils.KEY_IS_GOOGLE, false)) {
                new OpenAds().loadAd();
            }
            showBannerNative(activity);
            showAllNative(activity);
        }
    }

    public void showBannerNative(Activity activity) {
        // A value of 1 selects a native ad for the banner slot. loadBanner reads the same value,
        // so this preload matches what it later shows.
        if (AppPrefs.getInstance().getInt("WhichOneBannerNative", 0) == 1) {
            new NativeAds().loadGoogleNative(activity);
        }
    }

    public void showAllNative(Activity activity) {
        // Any positive value preloads through NativeAdManager, the same test loadNativeAd uses
        // before showing.
        if (AppPrefs.getInstance().getInt("WhichOneAllNative", 0) > 0) {
            new NativeAdManager().loadGoogleNativeAd(activity);
        }
    }

    public void loadBanner(Activity activity, CardView cardView, LinearLayout linearLayout, String screen) {
        // blockbanner holds screen names separated by commas, matched exactly and without
        // trimming. For example, "home,settings" blocks screen "settings", but "home, settings"
        // yields " settings", which does not match.
        String[] blockedScreens = AppPrefs.getInstance().getString("blockbanner", "").split(",");
        if (!Arrays.asList(blockedScreens).contains(screen)) {
            LinearLayout linearLayout2;
            // With no layout passed, both the container and the card come from fixed ids in the
            // activity, replacing any cardView argument.
            if (linearLayout == null) {
                linearLayout2 = activity.findViewById(R.id.adFrameTiny);
                cardView = activity.findViewById(R.id.adSpaceBackground);
            } else {
                linearLayout2 = linearLayout;
            }
            // Stops when no container exists, so screens without an ad frame are left untouched.
            if (linearLayout2 == null) {
                return;
            }
            if (AppPrefs.getInstance().getBoolean("AdsOnOff", false)) {
                // 1 shows a native ad. 2 recolours the frame and loads a banner from the network
                // chosen by KEY_IS_GOOGLE. Any other value empties the container.
                if (AppPrefs.getInstance().getInt("WhichOneBannerNative", 0) == 1) {
                    new NativeAds().showNative(activity, linearLayout2);
                } else if (AppPrefs.getInstance().getInt("WhichOneBannerNative", 0) == 2) {
                    applyNativeColors(linearLayout2);
                    if (AppPrefs.getInstance().getBoolean(ads.ui.AdUtils.KEY_IS_GOOGLE, false)) {
                        new BannerAds().loadGoogleBanner(activity, cardView, linearLayout2, true);
                    } else {
                        new BannerAds().loadFbBanner(activity, cardView, linearLayout2, true);
                    }
                } else {
                    linearLayout2.removeAllViews();
                }
            } else {
                linearLayout2.removeAllViews();
            }
        } else {
            // A blocked screen hides only a layout passed in; a frame that would be found by id is
            // left as it is.
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When ads are off or InterIntervalCount is 0, the listener runs at once, so callers can
     * continue their navigation inside onAdClosed either way. On that path listener is
     * dereferenced, so it must not be null.
     */
    public void showInterstitial(String screen, Activity activity, boolean isBackPressed, InterstitialAdManager.OnAdClosedListener listener) {
        if (AppPrefs.getInstance().getBoolean("AdsOnOff", false) && AppPrefs.getInstance().getInt("InterIntervalCount", 0) > 0) {
            new InterstitialAdManager().resetAndShowInterstitial(screen, activity, isBackPressed, listener);
        } else {
            listener.onAdClosed();
        }
    }

    public void loadNativeAd(Activity activity, ImageView imageView, Dialog dialog, LinearLayout layout, int adSize, String screenName) {
        // A passed layout takes precedence. Otherwise the frame for adSize is looked up in the
        // dialog or activity, and with no frame found nothing happens.
        if (layout == null) {
            layout = findAdFrame(activity, dialog, adSize);
        }
        if (layout != null) {
            // blocknative works like blockbanner. An exact match of screenName hides the frame and
            // shows imageView again if it was gone.
            String[] split = AppPrefs.getInstance().getString("blocknative", "").split(",");
            if (!Arrays.asList(split).contains(screenName)) {
                // imageView is hidden before the request, whether or not an ad is then shown.
                if (imageView != null && imageView.getVisibility() == View.VISIBLE) {
                    imageView.setVisibility(View.GONE);
                }
                if (AppPrefs.getInstance().getBoolean("AdsOnOff", false)) {
                    if (AppPrefs.getInstance().getInt("WhichOneAllNative", 0) > 0) {
                        new NativeAdManager().showNativeAds(activity, imageView, layout, adSize);
                    } else {
                        layout.removeAllViews();
                    }
                } else {
                    layout.removeAllViews();
                }
            } else {
                layout.setVisibility(View.GONE);
                if (imageView != null && imageView.getVisibility() == View.GONE) {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * AppOpenTime selects the mode. 1 shows only while APP_OPEN_SHOW is false, 2 always tries, 3
     * tries only when a listener is given, and any other value skips. Each skip that has a
     * non-null listener calls onComplete, so the caller's flow continues.
     */
    public void showAppOpenAd(Activity activity, OpenAds.AppOpenListener listener) {
        if (AppPrefs.getInstance().getBoolean("AdsOnOff", false)) {
            int interval = AppPrefs.getInstance().getInt("AppOpenTime", 0);
            if (interval == 1) {
                if (!AppPrefs.getInstance().getBoolean("APP_OPEN_SHOW", false)) {
                    Log.d("apikeyvalue1", "inside");
                    new OpenAds().showAdIfAvailable(activity, listener);
                } else {
                    Log.d("apikeyvalue1", "outside");
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            } else if (interval == 2) {
                new OpenAds().showAdIfAvailable(activity, listener);
            } else if (interval == 3) {
                if (listener != null) {
                    new OpenAds().showAdIfAvailable(activity, listener);
                }
            } else if (listener != null) {
                listener.onComplete();
            }
        } else if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Differs from showInterstitial only by setting APP_INTERVAL_COUNT to 0 first. Because 0 %
     * interval is 0, a non-back call then shows an ad. For example, with InterIntervalCount 3 the
     * ad shows now and again on the third non-back call after this one.
     */
    public void resetAndShowInterstitial(String screen, Activity activity, boolean isBackPressed, InterstitialAdManager.OnAdClosedListener onAdClosedListener) {
        if (AppPrefs.getInstance().getBoolean("AdsOnOff", false) && AppPrefs.getInstance().getInt("InterIntervalCount", 0) > 0) {
            AppPrefs.getInstance().putInt("APP_INTERVAL_COUNT", 0);
            new InterstitialAdManager().resetAndShowInterstitial(screen, activity, isBackPressed, onAdClosedListener);
        } else {
            onAdClosedListener.onAdClosed();
        }
    }
}
