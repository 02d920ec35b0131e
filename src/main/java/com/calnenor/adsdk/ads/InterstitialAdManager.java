/*
 * Preloads one interstitial from either the Google or the Facebook ads library. It shows that ad
 * when a screen's call count hits the configured interval, falling back to the other network and
 * then to CustomAdsActivity or the caller's listener. The loaded ads and the pending listener are
 * static, so every instance shares them; the loader dialog and activity fields belong to one
 * instance. resetAndShowInterstitial starts each show and stores the activity and listener that
 * later callbacks use. After a dismissal, or when no ad can be shown, showCustomAdsOrClose runs
 * and starts loading the next ad.
 */
package com.calnenor.adsdk.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Objects;

import ads.ui.AdUtils;
import ads.ui.R;
import prefs.AppPrefs;

public class InterstitialAdManager {

    /**
     * Created lazily by showLoader and reused by this instance.
     */
    public Dialog loaderDialog;
    /**
     * Set only in the load callback, so non-null means an ad is ready to show. Cleared after it is
     * dismissed or fails to show.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    /**
     * Also the guard that stops loadFacebookInterstitial from starting a second load while one is
     * held.
     */
    public static InterstitialAd facebookInterstitial;
    /**
     * Set by resetAndShowInterstitial; showCustomAdsOrClose uses it to start CustomAdsActivity.
     */
    public Activity activity;
    /**
     * Static, so a later call from any instance replaces the listener that pending ad callbacks
     * will run.
     */
    public static OnAdClosedListener onAdClosedListener;

    public interface OnAdClosedListener {
        void onAdClosed();
    }

    /**
     * Builds a transparent, wrap-content dialog that cannot be cancelled, and shows it before
     * returning, so showLoader's own show check then finds it already showing.
     */
    public static Dialog createLoaderDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.NormalDialog);
        // It must come before setContentView, or the window rejects the request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.setContentView(R.layout.dialog_ad_loader);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The params are copied first, so only the size changes.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setOnDismissListener(dialogInterface -> {
            if (AppPrefs.getInstance().getBoolean("FullScreenOnOff", false)) {
                // Reapplied to the activity after the loader closes.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        });
        return dialog;
    }

    /**
     * Skipped while the activity is finishing. Does nothing when no loader exists or it is already
     * hidden.
     */
    public void dismissLoader(Activity activity) {
        if (!activity.isFinishing()) {
            if (this.loaderDialog != null && this.loaderDialog.isShowing()) {
                this.loaderDialog.dismiss();
            }
        }
    }

    /**
     * tryAdmob is true only on a first attempt. The call into showAdmobInterstitial passes false
     * back, so each network is tried at most once before the custom-ad or close path.
     */
    public void showLoadedInterstitial(Activity activity, boolean tryAdmob) {
        if (facebookInterstitial != null) {
            // facebookInterstitial is assigned when its load starts, so non-null does not mean
            // ready. An ad not ready falls through to the other network or the close below.
            if (facebookInterstitial.isAdLoaded() && !facebookInterstitial.isAdInvalidated()) {
                // Set before show; the Facebook dismissal callback clears it.
                OpenAds.isAdShowing = true;
                dismissLoader(activity);
                facebookInterstitial.show();
                return;
            }
            // Clearing an invalidated ad lets the next loadInterstitial start a new load.
            if (facebookInterstitial.isAdInvalidated()) {
                facebookInterstitial = null;
            }
        }
        if (tryAdmob) {
            showAdmobInterstitial(activity, false);
        } else {
            showCustomAdsOrClose(activity, false);
        }
    }

    /**
     * The content callback is attached just before each show and captures this activity. Dismissal
     * passes adDismissed true, so the listener runs; a failed show passes false, which may open
     * CustomAdsActivity instead.
     */
    public void showAdmobInterstitial(Activity activity, boolean tryFacebook) {
        Log.w("MyTestApp", "mOnAdClosedListener is Null : " + (onAdClosedListener == null));
        if (admobInterstitial != null) {
            admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.w("MyTestApp", "onAdDismissedFullScreenContent 1 mOnAdClosedListener is Null : " + (onAdClosedListener == null));
                    OpenAds.isAdShowing = false;
                    admobInterstitial = null;
                    showCustomAdsOrClose(activity, true);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                    AdUtils.logError(error.toString());
                    OpenAds.isAdShowing = false;
                    admobInterstitial = null;
                    showCustomAdsOrClose(activity, false);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    OpenAds.isAdShowing = true;
                }
            });
            if (AppPrefs.getInstance().getBoolean("ShowDialogBeforeAds", false)) {
                showLoader(activity);
                // The loader stays up for DialogTimeInSec seconds before the ad opens. For
                // example, 1.5 gives 1500 ms and the default 1.0 gives 1000 ms.
                new Handler().postDelayed(() -> {
                    dismissLoader(activity);
                    OpenAds.isAdShowing = true;
                    Log.w("MyTestApp", "mInterstitialAd 1 show");
                    admobInterstitial.show(activity);
                }, (long) (AppPrefs.getInstance().readDouble("DialogTimeInSec", 1.0) * 1000.0d));
                return;
            } else {
                OpenAds.isAdShowing = true;
                admobInterstitial.show(activity);
                return;
            }
        } else if (tryFacebook) {
            // This Facebook fallback waits a fixed 1000 ms rather than DialogTimeInSec.
            if (AppPrefs.getInstance().getBoolean("ShowDialogBeforeAds", false)) {
                showLoader(activity);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoadedInterstitial(activity, false);
                    }
                }, 1000L);
                return;
            } else {
                showLoadedInterstitial(activity, false);
                return;
            }
        } else {
            // No Google ad is loaded and no fallback is allowed.
            showCustomAdsOrClose(activity, false);
            return;
        }
    }

    public void showLoader(Activity activity) {
        // No loader is shown on the activity whose class name equals the stored
        // SplashScreen_Activy value, compared ignoring case.
        if (!activity.getClass().getName().equalsIgnoreCase(AppPrefs.getInstance().getString("SplashScreen_Activy", ""))) {
            // Created once per instance; later calls only show it again.
            if (this.loaderDialog == null && !activity.isFinishing()) {
                this.loaderDialog = createLoaderDialog(activity);
            }
            if (!activity.isFinishing()) {
                if (this.loaderDialog != null && !this.loaderDialog.isShowing()) {
                    this.loaderDialog.show();
                }
            }
        }
    }

    /**
     * A load starts only when no ad is held, a placement id is stored and interstitials are on. If
     * that condition fails, or the load itself fails, the Google load runs when loadAdmobOnFail is
     * set. It runs with false, so a second failure does not bounce back.
     */
    public void loadFacebookInterstitial(Activity activity, boolean loadAdmobOnFail) {
        String placementId = AppPrefs.getInstance().getString(AdUtils.KEY_FACEBOOK_INTER, "");
        if (facebookInterstitial == null && !placementId.isEmpty() && AppPrefs.getInstance().getInt("InterIntervalCount", 0) > 0) {
            facebookInterstitial = new InterstitialAd(activity, placementId);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("FBInters", "Interstitial ad clicked!");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("FBInters", "Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissal clears the held ad and passes true, which runs the listener and
                    // starts the next load.
                    facebookInterstitial = null;
                    OpenAds.isAdShowing = false;
                    showCustomAdsOrClose(activity, true);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Nulling here lets a later loadInterstitial retry.
                    facebookInterstitial = null;
                    if (loadAdmobOnFail) {
                        loadAdmobInterstitial(activity, false);
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("FBInters", "Interstitial ad impression logged!");
                }
            };
            facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
            return;
        } else if (loadAdmobOnFail) {
            loadAdmobInterstitial(activity, false);
            return;
        } else {
            return;
        }
    }

    /**
     * Mirrors loadFacebookInterstitial. It skips when an ad is already held, so at most one loaded
     * Google ad exists. With fallback set, both a skip and a load failure go to the Facebook load,
     * without a further fallback.
     */
    public void loadAdmobInterstitial(Activity activity, boolean loadFacebookOnFail) {
        String adUnitId = AppPrefs.getInstance().getString(AdUtils.KEY_GOOGLE_INTER, "");
        if (admobInterstitial == null && !adUnitId.isEmpty() && AppPrefs.getInstance().getInt("InterIntervalCount", 0) > 0) {
            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadError) {
                    super.onAdFailedToLoad(loadError);
                    AdUtils.logError(loadError.toString());
                    admobInterstitial = null;
                    if (loadFacebookOnFail) {
                        loadFacebookInterstitial(activity, false);
                    }
                }

                @Override
                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                    super.onAdLoaded(ad);
                    // The only place this static field becomes non-null.
                    admobInterstitial = ad;
                }
            });
            return;
        } else if (loadFacebookOnFail) {
            loadFacebookInterstitial(activity, false);
            return;
        } else {
            return;
        }
    }

    // Loads the preferred network first; the other one is tried if that load fails.
    public void loadInterstitial(Activity activity) {
        // KEY_IS_GOOGLE true makes the Google library the preferred network.
        if (AppPrefs.getInstance().getBoolean(AdUtils.KEY_IS_GOOGLE, false)) {
            loadAdmobInterstitial(activity, true);
        } else {
            loadFacebookInterstitial(activity, true);
        }
    }

    /**
     * adDismissed true means an ad was just seen, so the listener runs. False means no ad opened:
     * CustomAdsActivity starts instead when CustomAds is true, its default, and the listener is
     * not called here.
     */
    public void showCustomAdsOrClose(Activity activity, boolean adDismissed) {
        // A loader still showing because no ad opened is closed before moving on.
        dismissLoader(activity);
        if (AppPrefs.getInstance().getBoolean("CustomAds", true) && !adDismissed) {
            // Uses the stored this.activity, not the parameter, so resetAndShowInterstitial must
            // have run on this instance first.
            Intent intent = new Intent(this.activity, CustomAdsActivity.class);
            intent.putExtra("isBackAds", false);
            this.activity.startActivity(intent);
        } else {
            if (onAdClosedListener != null) {
                onAdClosedListener.onAdClosed();
            }
        }
        // Runs on every path, so the next ad starts loading as soon as this one is over.
        loadInterstitial(activity);
    }

    // Shows an ad on every n-th call; back presses and normal calls keep separate counters.
    public void resetAndShowInterstitial(String screen, Activity activity, boolean isBackPressed, OnAdClosedListener listener) {
        this.activity = activity;
        onAdClosedListener = listener;
        if (isBackPressed) {
            int backInterval = AppPrefs.getInstance().getInt("BackInterIntervalCount", 0);
            int backCount = AppPrefs.getInstance().getInt("APP_BACK_COUNT", 0);
            // Example with BackInterIntervalCount 3: counts 0, 3 and 6 show an ad, while 1, 2, 4
            // and 5 only run the listener, so the first back press shows one. An interval of 0
            // never shows and never reaches the modulo.
            if (backInterval == 0 || backCount % backInterval != 0) {
                AppPrefs.getInstance().putInt("APP_BACK_COUNT", backCount + 1);
                // With a null listener, nothing else happens.
                if (onAdClosedListener != null) {
                    onAdClosedListener.onAdClosed();
                    return;
                }
                return;
            }
            AppPrefs.getInstance().putInt("APP_BACK_COUNT", backCount + 1);
            if (AppPrefs.getInstance().getBoolean(AdUtils.KEY_IS_GOOGLE, false)) {
                showAdmobInterstitial(activity, true);
            } else {
                showLoadedInterstitial(activity, true);
            }
        } else {
            int interval = AppPrefs.getInstance().getInt("InterIntervalCount", 0);
            int count = AppPrefs.getInstance().getInt("APP_INTERVAL_COUNT", 0);
            // The screen name "fix" shows regardless of the count. Otherwise, with
            // InterIntervalCount 2 for example, counts 0, 2 and 4 show and odd counts skip. The
            // count still rises on a "fix" call, which shifts the later pattern.
            if ("fix".equals(screen) || (interval != 0 && count % interval == 0)) {
                AppPrefs.getInstance().putInt("APP_INTERVAL_COUNT", count + 1);
                if (AppPrefs.getInstance().getBoolean(AdUtils.KEY_IS_GOOGLE, false)) {
                    showAdmobInterstitial(activity, true);
                } else if (AppPrefs.getInstance().getBoolean("ShowDialogBeforeAds", false)) {
                    showLoader(activity);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoadedInterstitial(activity, true);
                        }
                    }, 1000L);
                } else {
                    showLoadedInterstitial(activity, true);
                }
            } else {
                AppPrefs.getInstance().putInt("APP_INTERVAL_COUNT", count + 1);
                if (onAdClosedListener != null) {
                    onAdClosedListener.onAdClosed();
                }
            }
        }
    }
}
