// Stand-in for the Google Mobile Ads SDK, which can't be had here: the interstitial ad (a_2; static b loads, c sets the full-screen callback, e shows), which never fills.
package q5;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import d5.j_2;

public abstract class a_2 {
    public static void b(Context context, String adUnitId, AdRequest request, b_2 callback) {
        LoadAdError.postNoFill(callback::a);
    }

    public abstract void c(j_2 callback);

    public abstract void e(Activity activity);
}
