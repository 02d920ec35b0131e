// Stand-in for Facebook Audience Network, which can't be had here: a load's config, which carries its listener; loading one answers "no fill".
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdConfig<L extends AdListener> {
    private final Ad ad;
    private final L listener;

    LoadAdConfig(Ad ad, L listener) {
        this.ad = ad;
        this.listener = listener;
    }

    /** Reports "no fill" to the listener later, on the main looper, as a network miss would. */
    void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            }
        });
    }

    public static class Builder<L extends AdListener> {
        private final Ad ad;
        private L listener;

        Builder(Ad ad) {
            this.ad = ad;
        }

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(ad, listener);
        }
    }
}
