// Stand-in for Facebook Audience Network, which can't be had here: initialisation, which has nothing to do.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
