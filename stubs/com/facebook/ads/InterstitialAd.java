// Stand-in for Facebook Audience Network, which can't be had here: an interstitial that never fills.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>(this);
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        config.load();
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /**
     * Does nothing, unlike the Audience Network interstitial, which opens a loaded ad full screen.
     */
    public void show() {
    }
}
