// Stand-in for the Google Mobile Ads SDK, which can't be had here: the error every load reports.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Does not extend AdError, unlike the Mobile Ads LoadAdError.
 */
public class LoadAdError {
    public static final int NO_FILL = 3;
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** Answers "no fill" to the callback later, on the main looper, as a network miss would. */
    public static void postNoFill(Consumer<LoadAdError> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(new LoadAdError(NO_FILL, "No fill.")));
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LoadAdError " + code + ": " + message;
    }
}
