// Stand-in for the Google Mobile Ads SDK, which can't be had here: the full-screen ad callback (dismissed, failed to show, shown).
package com.google.android.gms.ads;

/**
 * Lacks onAdClicked and onAdImpression, which the Mobile Ads callback also has.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
