// Stand-in for the Google Mobile Ads SDK, which can't be had here: ad events, empty by default.
package com.google.android.gms.ads;

/**
 * Mobile Ads' AdListener also has onAdClicked, onAdClosed, onAdImpression and onAdOpened, which
 * this one lacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
