/*
 * Fills a LinearLayout with a banner from one of two networks. Each loader reads its ad unit id
 * from AppPrefs and, on success, replaces the layout's children with the banner. On failure, a
 * true alternate flag makes it call the other network's loader once with the flag false. At most
 * two network attempts are therefore made before showFallbackBanner shows a tiny house ad or
 * empties the layout.
 */
package ads.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import prefs.AppPrefs;

public class BannerAds {

    /**
     * Takes the width in pixels from the layout, or from the screen when the layout is unmeasured,
     * and divides it by density to get dp: 1080 px at density 2.75 gives 392.7, truncated to 392.
     */
    public final com.google.android.gms.ads.AdSize getAdaptiveBannerSize(Activity activity, LinearLayout linearLayout) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = linearLayout.getWidth();

        // The container may not be laid out yet; use the screen width then
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(activity, adWidth);
    }

    /**
     * Requests a Facebook banner 50 dp tall; the listener captures the arguments, so the retry and
     * the fallback act on the same layout.
     */
    public void loadFbBanner(Activity activity, CardView cardView, LinearLayout linearLayout, boolean altGoogleAd) {
        String keyFacebookBanner = AppPrefs.getInstance().getString(AdUtils.KEY_FACEBOOK_BANNER, "");

        AdView adView = new AdView(activity, keyFacebookBanner, AdSize.BANNER_HEIGHT_50);
        final AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AdUtils.logError("FBanner\t" + adError.getErrorCode() + " : " + adError.getErrorMessage());
                if (altGoogleAd) {
                    loadGoogleBanner(activity, cardView, linearLayout, false);
                } else {
                    showFallbackBanner(activity, linearLayout);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdUtils.logError("FB Loaded...");
                // Clears the layout first so a fallback or earlier banner is replaced rather than
                // stacked.
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdUtils.logError("FB Clicked...");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                AdUtils.logError("FB onLoggingImpression...");
            }
        };
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Requests an adaptive Google banner sized to the layout width, passing the collapsible extra
     * set to bottom through AdMobAdapter network extras.
     */
    public void loadGoogleBanner(Activity activity, CardView cardView, LinearLayout linearLayout, boolean altFacebookAd) {
        String keyGoogleBanner = AppPrefs.getInstance().getString(AdUtils.KEY_GOOGLE_BANNER, "");

        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdSize(getAdaptiveBannerSize(activity, linearLayout));
        adView.setAdUnitId(keyGoogleBanner);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdUtils.logError("GBanner Loaded..");
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdUtils.logError("GBanner\t" + loadAdError.getCode() + " : " + loadAdError.getMessage());
                // Passing false ends the chain: a Facebook failure after this goes to the
                // fallback, never back here.
                if (altFacebookAd) {
                    loadFbBanner(activity, cardView, linearLayout, false);
                } else {
                    showFallbackBanner(activity, linearLayout);
                }
            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * CustomAds defaults to true, so the tiny house ad is shown unless that preference has been
     * turned off.
     */
    public void showFallbackBanner(Activity activity, LinearLayout linearLayout) {
        if (AppPrefs.getInstance().getBoolean("CustomAds", true)) {
            AdUtils.loadCustomNative(activity, linearLayout, AdUtils.TYPE_TINY);
        } else {
            linearLayout.removeAllViews();
        }
    }
}
