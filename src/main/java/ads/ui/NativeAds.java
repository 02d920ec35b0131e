/*
 * Shows a native ad in a caller's LinearLayout, trying two networks and then a house ad. Google
 * natives are preloaded: loadGoogleNative stores one ad in static fields shared by every instance,
 * and showGoogleNative consumes it, clears the flag and starts the next preload. Facebook natives
 * are requested on demand for each show. showNative is the entry point: the isG preference picks
 * which network goes first and the other is tried once as the alternate. showNativeFallback ends
 * the chain and starts a Google preload if none is stored.
 */
package ads.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenor.adsdk.ads.AdManagerApp;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import prefs.AppPrefs;

public class NativeAds {

    /**
     * Static, so every NativeAds instance shares one preloaded Google ad. The flag is true only
     * between a successful load and the next show. After a show, loadedNativeAd still holds the
     * shown ad, but the false flag marks it as used.
     */
    public static boolean isNativeLoaded = false;
    public static NativeAd loadedNativeAd;

    /**
     * Calls unregisterView first so views from an earlier binding are released before this one
     * registers. It then adds the AdChoices view and fills the texts and the call to action. Only
     * the title and the call-to-action button are made clickable.
     */
    public void bindFbNativeAd(com.facebook.ads.NativeAd nativeAd, LinearLayout adView, NativeAdLayout nativeAdLayout) {
        nativeAd.unregisterView();

        // Add the Ad Choices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(AdManagerApp.getInstance(), nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space so the row does not shift.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the ad view, its icon and the clickable views with the ad.
        nativeAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
    }

    /**
     * Starts a preload only when none is stored and an ad unit id is set. The guard reads only the
     * success flag, so a request still in flight does not stop another, and the latest success
     * overwrites loadedNativeAd.
     */
    public void loadGoogleNative(Activity activity) {
        String keyGoogleNative = AppPrefs.getInstance().getString(AdUtils.KEY_GOOGLE_NATIVE, "");
        if (!isNativeLoaded && !keyGoogleNative.isEmpty()) {
            new AdLoader.Builder(activity, keyGoogleNative).forNativeAd(nativeAd -> {
                AdUtils.logError("GBannerNative is Loaded...");
                loadedNativeAd = nativeAd;
                isNativeLoaded = true;
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    String error = "GBannerNative Error: " + loadAdError.getCode() + "\t" + loadAdError.getMessage();
                    AdUtils.logError(error);
                    // A failure leaves the flag false, so the next showNativeFallback starts
                    // another attempt.
                    isNativeLoaded = false;
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder()
                    .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                    .build()).build().loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Registers each asset view only if the layout contains its id, so a layout may omit any of
     * them. Each view is then shown and filled if its asset exists, or hidden otherwise. No
     * star-rating view is registered here, so the rating branch acts only on one the NativeAdView
     * already has.
     */
    public void populateGoogleNativeAd(NativeAd nativeAd, NativeAdView nativeAdView) {
        if (nativeAdView.findViewById(R.id.ad_media) != null) {
            com.google.android.gms.ads.nativead.MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            nativeAdView.setMediaView(mediaView);
        }
        if (nativeAdView.findViewById(R.id.ad_headline) != null) {
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        }
        if (nativeAdView.findViewById(R.id.ad_body) != null) {
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        }
        if (nativeAdView.findViewById(R.id.ad_call_to_action) != null) {
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        }
        if (nativeAdView.findViewById(R.id.ad_app_icon) != null) {
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        }
        // The Double rating is turned into a float through its string form, so 4.5 becomes "4.5"
        // and then 4.5f.
        if (nativeAd.getStarRating() == null) {
            if (nativeAdView.getStarRatingView() != null) {
                Objects.requireNonNull(nativeAdView.getStarRatingView()).setVisibility(View.GONE);
            }
        } else {
            if (nativeAdView.getStarRatingView() != null) {
                Objects.requireNonNull(nativeAdView.getStarRatingView()).setVisibility(View.VISIBLE);
                ((RatingBar) nativeAdView.getStarRatingView())
                        .setRating(Float.parseFloat(String.valueOf(nativeAd.getStarRating())));
            }
        }
        if (nativeAd.getHeadline() == null) {
            if (nativeAdView.getHeadlineView() != null) {
                Objects.requireNonNull(nativeAdView.getHeadlineView()).setVisibility(View.GONE);
            }
        } else {
            if (nativeAdView.getHeadlineView() != null) {
                Objects.requireNonNull(nativeAdView.getHeadlineView()).setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
            }
        }
        if (nativeAd.getBody() == null) {
            if (nativeAdView.getBodyView() != null) {
                Objects.requireNonNull(nativeAdView.getBodyView()).setVisibility(View.GONE);
            }
        } else {
            if (nativeAdView.getBodyView() != null) {
                Objects.requireNonNull(nativeAdView.getBodyView()).setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
            }
        }
        // A missing call to action is hidden with INVISIBLE, unlike the other assets, so its space
        // is kept.
        if (nativeAd.getCallToAction() == null) {
            if (nativeAdView.getCallToActionView() != null) {
                Objects.requireNonNull(nativeAdView.getCallToActionView()).setVisibility(View.INVISIBLE);
            }
        } else {
            if (nativeAdView.getCallToActionView() != null) {
                Objects.requireNonNull(nativeAdView.getCallToActionView()).setVisibility(View.VISIBLE);
                // With NativeButtonTextOnOff on, the button shows NativeButtonText, default OPEN,
                // instead of the ad's own text.
                if (AppPrefs.getInstance().getBoolean("NativeButtonTextOnOff", false)) {
                    ((TextView) nativeAdView.getCallToActionView()).setText(AppPrefs.getInstance().getString("NativeButtonText", "OPEN"));
                } else {
                    ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }
            }
        }
        if (nativeAd.getIcon() == null) {
            if (nativeAdView.getIconView() != null) {
                Objects.requireNonNull(nativeAdView.getIconView()).setVisibility(View.GONE);
            }
        } else {
            if (nativeAdView.getIconView() != null) {
                ((ImageView) Objects.requireNonNull(nativeAdView.getIconView()))
                        .setImageDrawable(nativeAd.getIcon().getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }
        }
        // Called last so the SDK sees every asset view registered above.
        nativeAdView.setNativeAd(nativeAd);

    }

    /**
     * Uses the preloaded Google ad if there is one. Otherwise it tries Facebook once when the flag
     * allows, or goes to the fallback.
     */
    public void showGoogleNative(Activity activity, LinearLayout linearLayout, boolean altFacebookAd) {
        AdUtils.logError("GBannerNative showGoogleNative isNativeAdLoaded : " + isNativeLoaded);
        if (isNativeLoaded) {
            LinearLayout nativeLayout = (LinearLayout) activity.getLayoutInflater()
                    .inflate(R.layout.layout_native_tiny, null);
            com.calnenor.adsdk.ads.AdUtils.applyButtonTheme(nativeLayout);
            NativeAdView adView = nativeLayout.findViewById(R.id.uadview);
            populateGoogleNativeAd(loadedNativeAd, adView);
            linearLayout.removeAllViews();
            linearLayout.addView(nativeLayout);
            // Cleared before preloading again, since loadGoogleNative skips while the flag is
            // true.
            isNativeLoaded = false;
            loadGoogleNative(activity);
        } else {
            if (altFacebookAd) {
                AdUtils.logError("Alter FB BannerNative");
                loadFbNative(activity, linearLayout, false);
            } else {
                AdUtils.logError("GBannerNative showCustomAds");
                showNativeFallback(activity, linearLayout);
            }
        }
    }

    /**
     * Requests a Facebook native for this show only. An empty ad unit id goes straight to the
     * fallback, without trying Google even when altGoogleAd is true.
     */
    public void loadFbNative(Activity activity, LinearLayout linearLayout, boolean altGoogleAd) {
        String keyFacebookNative = AppPrefs.getInstance().getString(AdUtils.KEY_FACEBOOK_NATIVE, "");

        if (!keyFacebookNative.isEmpty()) {
            AdUtils.logError("Show Fb BannerNative....");

            com.facebook.ads.NativeAd fbAd = new com.facebook.ads.NativeAd(activity, keyFacebookNative);
            NativeAdListener nativeAdListener = new NativeAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    AdUtils.logError("FBannerNative\t" + adError.getErrorCode() + " : " + adError.getErrorMessage());
                    if (altGoogleAd) {
                        AdUtils.logError("Alter GBannerNative");
                        // With false, this shows a Google ad only if one is already preloaded; it
                        // does not wait for one and otherwise goes to the fallback.
                        showGoogleNative(activity, linearLayout, false);
                    } else {
                        AdUtils.logError("FBannerNative showCustomAds 2 ");
                        showNativeFallback(activity, linearLayout);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores callbacks for any ad object other than the one requested here.
                    if (fbAd != ad) {
                        return;
                    }
                    NativeAdLayout nativeAdLayout = new NativeAdLayout(activity);
                    // Inflated against nativeAdLayout for layout parameters but not attached, then
                    // added by hand as its child before binding.
                    LinearLayout adView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_fb_native_tiny,
                            nativeAdLayout, false);
                    nativeAdLayout.addView(adView);
                    com.calnenor.adsdk.ads.AdUtils.applyButtonTheme(adView);
                    bindFbNativeAd(fbAd, adView, nativeAdLayout);
                    linearLayout.removeAllViews();
                    linearLayout.addView(nativeAdLayout);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    AdUtils.logError("FB Native onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    AdUtils.logError("FB Native onLoggingImpression");
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                    AdUtils.logError("FB Native onMediaDownloaded");
                }
            };
            fbAd.loadAd(fbAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        } else {
            AdUtils.logError("FBannerNative showCustomAds");
            showNativeFallback(activity, linearLayout);
        }
    }

    /**
     * After showing the house ad or clearing the layout, starts a Google preload if none is stored
     * so that a later showGoogleNative can use it.
     */
    public void showNativeFallback(Activity activity, LinearLayout linearLayout) {
        if (AppPrefs.getInstance().getBoolean("CustomAds", true)) {
            AdUtils.loadCustomNative(activity, linearLayout, AdUtils.TYPE_TINY);
        } else {
            linearLayout.removeAllViews();
        }
        if (!isNativeLoaded) {
            loadGoogleNative(activity);
        }
    }

    /**
     * applyNativeColors runs on the layout before any ad is requested. isG true puts Google first
     * with Facebook as the alternate; otherwise Facebook goes first with Google as the alternate.
     */
    public void showNative(Activity activity, LinearLayout linearLayout) {
        com.calnenor.adsdk.ads.AdUtils.applyNativeColors(linearLayout);
        if (AppPrefs.getInstance().getBoolean(AdUtils.KEY_IS_GOOGLE, false)) {
            showGoogleNative(activity, linearLayout, true);
        } else {
            loadFbNative(activity, linearLayout, true);
        }
    }


}
