// Stand-in for the Google Mobile Ads SDK, which can't be had here: the native ad's media view.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; the Mobile Ads MediaView applies the scale type to the image it shows.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }
}
