/*
 * Shows a native ad inside a caller's LinearLayout, from Google or Facebook, and falls back to the
 * other network and then to custom ads. showNativeAds reads a preference to pick the first network
 * and passes a flag that allows exactly one hop to the other network; each hop passes false, so at
 * most two networks are tried before showCustomAds runs. A Google ad is preloaded into the static
 * nativeAd and googleNativeLoaded fields, which all instances share: loadGoogleNativeAd fills
 * them, and showGoogleNativeAd consumes them and starts the next preload. A Facebook ad is loaded
 * fresh on each request and placed in the container from its load callback.
 */
package ads.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

public class NativeAdManager {

    // Preloaded Google native ad and whether it is ready to be shown
    public static NativeAd nativeAd = null;
    /**
     * Set true only by the Google load callback, and cleared on load failure and right after an ad
     * is shown; it gates both starting a request and showing the stored ad, so one preloaded ad
     * serves every screen.
     */
    public static boolean googleNativeLoaded;

    /**
     * Returns the value just stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setGoogleNativeLoaded(boolean googleNativeLoaded) {
        NativeAdManager.googleNativeLoaded = googleNativeLoaded;
        return NativeAdManager.googleNativeLoaded;
    }


    /**
     * Static entry to showGoogleNativeAd; the Facebook error path calls it with fromFacebook
     * false, so a missing Google ad then leads to custom ads instead of another Facebook attempt.
     */
    public static void showGoogleNativeFor(NativeAdManager nativeAdManager, Activity activity, ImageView imageViewReal, LinearLayout layNativeAd, int isTypeNormal, boolean fromFacebook) {

        nativeAdManager.showGoogleNativeAd(activity, imageViewReal, layNativeAd, isTypeNormal, fromFacebook);

    }

    /**
     * The layout in adView must contain every id looked up below, because each found view is used
     * without a null check; unregistering first detaches the ad from any views it was bound to
     * before.
     */
    public void renderFbNativeAd(com.facebook.ads.NativeAd nativeAd, LinearLayout adView, NativeAdLayout nativeAdLayout) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad Choices icon

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is built with the application instance from AdManagerApp, not the
        // activity, and is tied to the wrapping NativeAdLayout.
        AdOptionsView adOptionsView = new AdOptionsView(AdManagerApp.getInstance(), nativeAd, nativeAdLayout);
        // Clearing the container first keeps a re-render from stacking a second AdChoices icon.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // A stored preference can replace the network's button text; if the switch is on but no
        // text is stored, the label reads "OPEN". The Google path applies the same rule.
        if (AppPrefs.getInstance().getBoolean("NativeButtonTextOnOff", false)) {
            nativeAdCallToAction.setText(AppPrefs.getInstance().getString("NativeButtonText", "OPEN"));
        } else {
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        }
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button take clicks; media and icon are passed to
        // registerViewForInteraction as separate arguments below.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    public void loadGoogleNativeAd(Activity activity) {
        // The ad unit id comes from preferences; an empty id, the default, means no request is
        // made at all.
        String googleNativeId = AppPrefs.getInstance().getString(AdUtils.KEY_GOOGLE_NATIVE, "");
        AdUtils.logError("Google Native adUnitId : " + googleNativeId);
        if (!googleNativeLoaded) {
            if (!googleNativeId.isEmpty()) {
                AdLoader adLoader = new AdLoader.Builder(activity, googleNativeId)
                        .forNativeAd(nativeAd -> {
                            AdUtils.logError("Google Native Loaded....");
                            // The loaded ad replaces the reference in the shared static field, and
                            // the flag then tells later show calls it can be used.
                            NativeAdManager.nativeAd = nativeAd;
                            googleNativeLoaded = true;
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                AdUtils.logError("GNative : " + loadAdError.getCode() + " : " + loadAdError.getMessage());
                                // Leaving the flag false lets the next showCustomAds or
                                // showGoogleNativeAd call start a new request.
                                setGoogleNativeLoaded(false);

                            }

                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build())
                        .build();

                // The request is asynchronous; nothing is shown here, and the ad only becomes
                // visible on a later showGoogleNativeAd call.
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * First binds the layout's asset views into the NativeAdView slots, skipping any id the layout
     * lacks, then for each asset hides its view when the ad has no value and otherwise shows and
     * fills it; an asset whose view was never bound is skipped.
     */
    public void populateGoogleNativeView(NativeAd nativeAd, NativeAdView adView) {

        if (adView.findViewById(R.id.ad_media) != null) {
            adView.setMediaView(adView.findViewById(R.id.ad_media));
        }

        if (adView.findViewById(R.id.ad_headline) != null) {
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        }

        if (adView.findViewById(R.id.ad_body) != null) {
            adView.setBodyView(adView.findViewById(R.id.ad_body));
        }

        if (adView.findViewById(R.id.ad_call_to_action) != null) {
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        }

        if (adView.findViewById(R.id.ad_app_icon) != null) {
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        }

        // This method never calls setStarRatingView, so this branch acts only if a rating view was
        // set on adView before the call.
        if (nativeAd.getStarRating() == null) {
            if (adView.getStarRatingView() != null) {
                Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.GONE);
            }
        } else {
            if (adView.getStarRatingView() != null) {
                Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.VISIBLE);
                ((RatingBar) adView.getStarRatingView()).setRating(Float.parseFloat(String.valueOf(nativeAd.getStarRating())));
            }
        }
        if (nativeAd.getHeadline() == null) {
            if (adView.getHeadlineView() != null) {
                Objects.requireNonNull(adView.getHeadlineView()).setVisibility(View.GONE);
            }
        } else {
            if (adView.getHeadlineView() != null) {
                Objects.requireNonNull(adView.getHeadlineView()).setVisibility(View.VISIBLE);
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            }
        }
        if (nativeAd.getBody() == null) {
            if (adView.getBodyView() != null) {
                Objects.requireNonNull(adView.getBodyView()).setVisibility(View.GONE);
            }
        } else {
            if (adView.getBodyView() != null) {
                Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }
        if (nativeAd.getCallToAction() == null) {
            if (adView.getCallToActionView() != null) {
                // A missing call to action uses INVISIBLE, unlike the other assets' GONE, so the
                // button's space stays reserved.
                Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView.getCallToActionView() != null) {
                Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
                if (AppPrefs.getInstance().getBoolean("NativeButtonTextOnOff", false)) {
                    ((TextView) adView.getCallToActionView()).setText(AppPrefs.getInstance().getString("NativeButtonText", "OPEN"));
                } else {
                    ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }
            }
        }
        if (nativeAd.getIcon() == null) {
            if (adView.getIconView() != null) {
                Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
            }
        } else {
            if (adView.getIconView() != null) {
                ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }
        // Attaching the ad comes after all asset views are bound and filled, so the SDK registers
        // the populated views.
        adView.setNativeAd(nativeAd);
    }


    /**
     * The "CustomAds" preference defaults to on; when it is off the container is simply emptied
     * and no ad appears this time.
     */
    public void showCustomAds(Activity activity, LinearLayout layNativeAd, int isFbNativeType) {

        if (AppPrefs.getInstance().getBoolean("CustomAds", true)) {
            AdUtils.loadCustomNative(activity, layNativeAd, isFbNativeType);
        } else {
            layNativeAd.removeAllViews();
        }

        // Starting a Google preload here means a later show request can use a Google ad even when
        // this one ended in custom ads.
        if (!googleNativeLoaded) {
            loadGoogleNativeAd(activity);
        }
    }


    /**
     * Builds and loads a new Facebook ad on every call; the container is changed only from the
     * listener, after the load completes or fails.
     */
    public void showFbNativeAd(Activity activity, ImageView imageViewReal, LinearLayout layNativeAd, int isTypeNormal, boolean fromGoogle) {

        String nativeKey = AppPrefs.getInstance().getString(AdUtils.KEY_FACEBOOK_NATIVE, "");
        // Without a stored placement key the Facebook attempt is skipped and custom ads are shown
        // at once.
        if (!nativeKey.isEmpty()) {
            AdUtils.logError("Show Fb Native....");
            final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(activity, nativeKey);

            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    AdUtils.logError("FB Native onMediaDownloaded");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    AdUtils.logError("FNative Error\t" + adError.getErrorCode() + " : " + adError.getErrorMessage());
                    // fromGoogle true means Facebook was the first choice, so Google gets one try;
                    // otherwise Facebook was already the fallback after Google, and custom ads
                    // follow.
                    if (fromGoogle) {
                        AdUtils.logError("Alter GNative");
                        NativeAdManager.showGoogleNativeFor(NativeAdManager.this, activity, imageViewReal, layNativeAd, isTypeNormal, false);
                    } else {
                        AdUtils.logError("FNative showCustomAds 2 ");
                        showCustomAds(activity, layNativeAd, isTypeNormal);
                    }
                }


                @Override
                public void onAdLoaded(Ad ad) {
                    // Callbacks for any ad object other than the one created above are ignored.
                    if (nativeAd != ad) {
                        return;
                    }

                    AdUtils.logError("FNative : onAdLoaded()");
                    LinearLayout adView;
                    // The NativeAdLayout wraps the inflated view because renderFbNativeAd needs it
                    // for the AdOptionsView; inflating with attachToRoot false and adding by hand
                    // keeps the wrapper's layout params.
                    NativeAdLayout nativeAdLayout = new NativeAdLayout(activity);

                    // TYPE_NORMAL, TYPE_MINI and TYPE_TINY pick their own layouts; any other value
                    // gets the large layout.
                    if (isTypeNormal == AdUtils.TYPE_NORMAL) {
                        adView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_fb_native_normal, nativeAdLayout, false);
                    } else {
                        if (isTypeNormal == AdUtils.TYPE_MINI) {
                            adView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_fb_native_mini, nativeAdLayout, false);
                        } else {
                            if (isTypeNormal == AdUtils.TYPE_TINY) {
                                adView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_fb_native_tiny, nativeAdLayout, false);
                            } else {
                                adView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_fb_native_large, nativeAdLayout, false);
                            }
                        }
                    }

                    nativeAdLayout.addView(adView);
                    // The button theme is applied to the inflated views before the ad's content is
                    // bound.
                    com.calnenor.adsdk.ads.AdUtils.applyButtonTheme(adView);
                    renderFbNativeAd(nativeAd, adView, nativeAdLayout);

                    // The old content is replaced only after a successful load, so whatever was
                    // shown stays until then.
                    layNativeAd.removeAllViews();
                    layNativeAd.addView(nativeAdLayout);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    AdUtils.logError("FB Native onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    AdUtils.logError("FB Native onLoggingImpression");
                }
            };

            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());

        } else {
            AdUtils.logError("FNative showCustomAds");
            showCustomAds(activity, layNativeAd, isTypeNormal);
        }
    }

    // Shows the preloaded Google native ad, otherwise falls back to Facebook or custom ads
    public final void showGoogleNativeAd(Activity activity, ImageView imageViewReal, LinearLayout layNativeAd, int isTypeNormal, boolean fromFacebook) {

        // Consumes the preloaded ad; with none ready the request goes to the fallback below.
        if (googleNativeLoaded) {
            AdUtils.logError("Show Google Native....");
            LinearLayout adView = null;
            if (isTypeNormal == AdUtils.TYPE_NORMAL) {
                // Inflating with a null root means the layout's root LayoutParams are dropped
                // until the view is added to the container.
                adView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_native_normal, null);
            } else if (isTypeNormal == AdUtils.TYPE_MINI) {
                adView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_native_mini, null);
            } else if (isTypeNormal == AdUtils.TYPE_TINY) {
                adView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_native_tiny, null);
            } else {
                adView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_native_large, null);
            }

            com.calnenor.adsdk.ads.AdUtils.applyButtonTheme(adView);
            // Every native layout variant must contain a NativeAdView with the id uadview, since
            // it is used without a null check.
            NativeAdView nativeAdView = adView.findViewById(R.id.uadview);
            populateGoogleNativeView(nativeAd, nativeAdView);

            layNativeAd.removeAllViews();
            layNativeAd.addView(adView);
            // The flag is cleared before reloading because loadGoogleNativeAd skips the request
            // while the flag is true; the static field keeps the shown ad until a new load
            // replaces it.
            setGoogleNativeLoaded(false);
            loadGoogleNativeAd(activity);
        } else {
            // fromFacebook true means Google was the first choice, so Facebook is tried once with
            // its own fallback flag false.
            if (fromFacebook) {
                AdUtils.logError("Alter FB");
                showFbNativeAd(activity, imageViewReal, layNativeAd, isTypeNormal, false);
            } else {
                AdUtils.logError("GNative showCustomAds");
                showCustomAds(activity, layNativeAd, isTypeNormal);
            }
        }
    }


    public void showNativeAds(Activity activity, ImageView imageViewReal, LinearLayout layNativeAd, int isTypeNormal) {
        // Container colors are applied before any network is tried, so they hold for Google,
        // Facebook and custom content alike.
        com.calnenor.adsdk.ads.AdUtils.applyNativeColors(layNativeAd);
        // The preference defaults to false, so Facebook is tried first unless Google is chosen;
        // either branch passes true to allow one fallback to the other network.
        boolean isGoogle = AppPrefs.getInstance().getBoolean(AdUtils.KEY_IS_GOOGLE, false);
        Log.e("TAG", "showNativeAds: " + isGoogle);

        if (isGoogle) {
            showGoogleNativeAd(activity, imageViewReal, layNativeAd, isTypeNormal, true);
        } else {
            showFbNativeAd(activity, imageViewReal, layNativeAd, isTypeNormal, true);
        }
    }
}
