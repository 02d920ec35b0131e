// Stand-in for the Google Mobile Ads SDK, which can't be had here: the banner size (h_2, a(context, widthDp) the adaptive size for a width).
package d5;

import android.content.Context;

public class h_2 {
    public final int widthDp;

    h_2(int widthDp) {
        this.widthDp = widthDp;
    }

    public static h_2 a(Context context, int widthDp) {
        return new h_2(widthDp);
    }
}
