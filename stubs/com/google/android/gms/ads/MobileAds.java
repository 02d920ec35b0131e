// Stand-in for the Google Mobile Ads SDK, which can't be had here: initialisation only reports done.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public interface OnInitializationCompleteListener {
        void onInitializationComplete(String status);
    }

    public static void initialize(Context context) {
    }

    /**
     * Calls back at once with a string, where Mobile Ads passes an InitializationStatus.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete("done");
    }
}
