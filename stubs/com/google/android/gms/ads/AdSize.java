// Stand-in for the Google Mobile Ads SDK, which can't be had here: the banner size (getCurrentOrientationAnchoredAdaptiveBannerSize gives the adaptive size for a width).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public final int widthDp;

    AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerSize(Context context, int widthDp) {
        // Keeps only the width and ignores the context; Mobile Ads also derives a height for the
        // current orientation.
        return new AdSize(widthDp);
    }
}
