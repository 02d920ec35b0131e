// Stand-in for the Google Mobile Ads SDK, which can't be had here: an ad error, as a full-screen ad's show fails with.
package com.google.android.gms.ads;

/**
 * Has no getCode, getMessage or getDomain, unlike the Mobile Ads AdError.
 */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError " + code + ": " + message;
    }
}
