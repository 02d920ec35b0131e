/*
 * Manages a single app-open ad held in static fields, so every OpenAds instance shares the loaded
 * ad and the loading and showing flags. loadAd fills the slot. showAdIfAvailable empties the slot
 * before showing and reloads after the ad is dismissed or fails to show.
 */
package com.calnenor.adsdk.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.ui.AdUtils;
import prefs.AppPrefs;

/**
 * The app-open ad: one ad is loaded ahead and kept in a static slot shared by every instance. A
 * shown ad is used up; the listener completes once it closes, or at once when nothing is loaded.
 */
public class OpenAds {
    public static boolean backPressed = false;
    public static boolean isAdShowing = false;
    public static AppOpenAd appOpenAd;
    public static boolean isLoadingAd = false;

    public interface AppOpenListener {
        void onComplete();
    }

    public void loadAd() {
        String adUnitId = AppPrefs.getInstance().getString(AdUtils.KEY_GOOGLE_APP_OPEN, "");
        // Returns early while a request is in flight, while an ad is already waiting, or when no
        // ad unit id is stored (the default is the empty string), so at most one ad is held.
        if (isLoadingAd || appOpenAd != null || adUnitId.isEmpty()) {
            return;
        }
        // The flag is set before the request, so a second call made before the callback arrives is
        // ignored.
        isLoadingAd = true;
        AppOpenAd.load(AdManagerApp.appContext, adUnitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                isLoadingAd = false;
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isLoadingAd = false;
                AdUtils.logError("AppOpen : " + loadAdError.getCode() + " : " + loadAdError.getMessage());
            }
        });
    }

    public void showAdIfAvailable(Activity activity, AppOpenListener listener) {
        // With nothing loaded the caller is not held up: the listener runs at once and a load
        // starts for next time.
        if (appOpenAd == null) {
            complete(listener);
            loadAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                isAdShowing = false;
                complete(listener);
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                AdUtils.logError(error.toString());
                isAdShowing = false;
                complete(listener);
                loadAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                isAdShowing = true;
                AppPrefs.getInstance().putBoolean("APP_OPEN_SHOW", true);
            }
        });
        // The slot is cleared before show so the same ad cannot be shown twice, and isAdShowing is
        // set early so it already reads true while the ad opens.
        AppOpenAd ad = appOpenAd;
        appOpenAd = null;
        isAdShowing = true;
        ad.show(activity);
    }

    private static void complete(AppOpenListener listener) {
        if (listener != null) {
            listener.onComplete();
        }
    }
}
