/*
 * Inflates custom_ads and looks up its views once, so the activity reaches them through fields
 * instead of repeated findViewById calls.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ads.ui.R;

/**
 * View binding of custom_ads.xml, the layout of CustomAdsActivity, written by hand because no
 * Android Gradle plugin generates it here.
 */
public final class CustomAdsBinding {
    private final FrameLayout rootView;
    public final LinearLayout defaultLayout;
    public final LinearLayout customLayout;
    public final ImageView customImage;
    public final LinearLayout adContainer;
    public final Button closeButton;
    public final Button secondCloseButton;

    private CustomAdsBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id the layout lacks, so such a field is null rather
        // than failing here.
        defaultLayout = rootView.findViewById(R.id.defaultLayout);
        customLayout = rootView.findViewById(R.id.customLayout);
        customImage = rootView.findViewById(R.id.customImage);
        adContainer = rootView.findViewById(R.id.adContainer);
        closeButton = rootView.findViewById(R.id.closeButton);
        secondCloseButton = rootView.findViewById(R.id.secondCloseButton);
    }

    public static CustomAdsBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied; the cast needs a
        // FrameLayout at the layout's root, or it throws ClassCastException.
        return new CustomAdsBinding((FrameLayout) inflater.inflate(R.layout.custom_ads, null, false));
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
