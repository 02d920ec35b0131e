// Stand-in for the Google Mobile Ads SDK, which can't be had here: a native ad's assets (body a, call to action b, headline c, icon d, star rating f).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable a();
    }

    public abstract String a();

    public abstract String b();

    public abstract String c();

    public abstract Image d();

    public abstract Double f();
}
