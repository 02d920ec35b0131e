// Stand-in for the Google Mobile Ads SDK, which can't be had here: a banner view that never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size and unit id are ignored, so loadAd never throws when they are unset, as Mobile Ads'
     * AdView does.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        LoadAdError.postNoFill(error -> {
            if (listener != null) {
                listener.onAdFailedToLoad(error);
            }
        });
    }
}
