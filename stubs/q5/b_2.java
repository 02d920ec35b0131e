// Stand-in for the Google Mobile Ads SDK, which can't be had here: the interstitial load callback (a failed, b loaded).
package q5;

import com.google.android.gms.ads.LoadAdError;

public abstract class b_2 {
    public void a(LoadAdError loadAdError) {
    }

    public void b(Object ad) {
    }
}
