/*
 * Holds the shared ad constants and builds a house ad for when no network ad is shown.
 * loadCustomNative picks or reuses a layout from the type code and the CustomLayout and
 * WhichOneAllNative preferences. It fills the icon and images with random bundled drawables
 * through Glide and wires the button to openCustomTab. When CustomLayout is set, it also shows an
 * embedded WebView prepared by setupWebView. The tab and the WebView both open the address stored
 * under MyLink, which every method reads from the AppPrefs singleton on each call.
 */
package ads.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Random;

import prefs.AppPrefs;

public abstract class AdUtils {
    /**
     * Codes for the type argument of loadCustomNative. CONTAINER and INLINE fill the caller's
     * layout in place. TINY inflates the tiny layout and skips the image and WebView steps. Any
     * other value goes through the layout choice driven by preferences.
     */
    public static int TYPE_NORMAL = 1;
    public static int TYPE_MINI = 3;
    public static int TYPE_TINY = 4;
    public static int TYPE_CONTAINER = 5;
    public static int TYPE_INLINE = 6;

    public static String COLOR_BACKGROUND = "#ededed";
    public static String COLOR_TEXT = "#000000";
    public static String COLOR_LIGHT = "#FFFFFF";
    public static String COLOR_DARK = "#000000";

    /**
     * AppPrefs keys under which ad unit ids are stored; BannerAds and NativeAds read them with an
     * empty-string default.
     */
    public static String KEY_GOOGLE_BANNER = "GoogleBannerAds";
    public static String KEY_GOOGLE_APP_OPEN = "GoogleAppOpenAds";
    public static String KEY_GOOGLE_INTER = "GoogleInterAds";
    public static String KEY_GOOGLE_NATIVE = "GoogleNativeAds";

    public static String KEY_FACEBOOK_BANNER = "FacebookBannerAds";
    public static String KEY_FACEBOOK_NATIVE = "FacebookNativeAds";
    public static String KEY_FACEBOOK_INTER = "FacebookIntersAds";

    public static String KEY_GOOGLE_APP_OPEN_2 = "Google2AppOpenAds";
    /**
     * Read by NativeAds.showNative to decide whether the Google native is tried before the
     * Facebook one.
     */
    public static String KEY_IS_GOOGLE = "isG";
    public static String KEY_APP_ID = "AppID";

    /**
     * Pools for random images: each view draws its own index from 0 to length minus one, so with
     * five entries imgBG and imgFG may show the same picture.
     */
    public static Integer[] INTER_IMAGES = {R.drawable.inter1, R.drawable.inter2, R.drawable.inter3, R.drawable.inter4, R.drawable.inter5};
    public static Integer[] ROUND_IMAGES = {R.drawable.round1, R.drawable.round2, R.drawable.round3, R.drawable.round4, R.drawable.round5};

    /**
     * Opens the MyLink address in a Custom Tab pinned to the Chrome package. Any exception is
     * logged and swallowed, such as ActivityNotFoundException when no activity handles the pinned
     * package, so a button tap cannot crash the screen.
     */
    public static void openCustomTab(Context context) {
        try {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorWhite));
            builder.addDefaultShareMenuItem();
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(context, Uri.parse(AppPrefs.getInstance().getString("MyLink", "")));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", e.toString());
        }
    }

    /**
     * Returns early for a finishing activity so no views are built and no Glide loads are started
     * for a closing screen.
     */
    public static void loadCustomNative(Activity activity, LinearLayout container, int type) {
        if (activity.isFinishing()) {
            return;
        }
        LinearLayout nativeView;
        // Container and inline types fill the given layout itself instead of inflating a new one
        if (type == TYPE_CONTAINER || type == TYPE_INLINE) {
            nativeView = container;
        } else if (type == TYPE_TINY) {
            nativeView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.custom_native_tiny, null);
        } else {
            // Worked cases: CustomLayout true with WhichOneAllNative 2 gives large, 3 gives
            // special, 4 gives normal, and 0 or any other value except 1 gives mini. CustomLayout
            // false, or WhichOneAllNative equal to 1, lets the type decide: NORMAL gives normal,
            // MINI gives mini, and anything else, such as 2, gives large.
            if (AppPrefs.getInstance().getBoolean("CustomLayout", false) &&
                    AppPrefs.getInstance().getInt("WhichOneAllNative", 0) != 1) {
                int whichOne = AppPrefs.getInstance().getInt("WhichOneAllNative", 0);
                if (whichOne == 2) {
                    nativeView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.custom_native_large, null);
                } else if (whichOne == 3) {
                    nativeView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.custom_native_special, null);
                } else if (whichOne == 4) {
                    nativeView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.custom_native_normal, null);
                } else {
                    nativeView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.custom_native_mini, null);
                }
            } else {
                if (type == TYPE_NORMAL) {
                    nativeView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.custom_native_normal, null);
                } else if (type == TYPE_MINI) {
                    nativeView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.custom_native_mini, null);
                } else {
                    nativeView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.custom_native_large, null);
                }
            }
        }
        com.calnenor.adsdk.ads.AdUtils.applyButtonTheme(nativeView);
        // The listener below is set without a null check, so every chosen layout must contain
        // btnClick, as must a caller-supplied container for CONTAINER and INLINE.
        AppCompatButton button = nativeView.findViewById(R.id.btnClick);

        AppCompatImageView imageView = nativeView.findViewById(R.id.imgIcon);
        if (imageView != null) {
            Glide.with(activity).asBitmap()
                    .load(ROUND_IMAGES[new Random().nextInt(ROUND_IMAGES.length)])
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
        button.setOnClickListener(view -> openCustomTab(activity));
        if (type != TYPE_TINY) {
            AppCompatImageView imgBG = nativeView.findViewById(R.id.imgBG);
            AppCompatImageView imgFG = nativeView.findViewById(R.id.imgFG);
            if (imgBG != null) {
                Glide.with(activity).load(INTER_IMAGES[new Random().nextInt(INTER_IMAGES.length)])
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(imgBG);
            }
            if (imgFG != null) {
                Glide.with(activity).load(INTER_IMAGES[new Random().nextInt(INTER_IMAGES.length)])
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(imgFG);
            }

            // This check ignores WhichOneAllNative, so the WebView also appears when the type
            // chose the layout. Once CustomLayout is on, layoutMy and webView must exist in every
            // non-tiny layout, since they are used without null checks.
            if (AppPrefs.getInstance().getBoolean("CustomLayout", false)) {
                RelativeLayout myLayout = nativeView.findViewById(R.id.layoutMy);
                WebView webView = nativeView.findViewById(R.id.webView);
                myLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                setupWebView(activity, webView);
            }
        }
        // CONTAINER and INLINE views already live in the container, so only an inflated layout
        // replaces the container's previous children.
        if (type != TYPE_CONTAINER && type != TYPE_INLINE) {
            container.removeAllViews();
            container.addView(nativeView);
        }
    }

    /**
     * Enables JavaScript, DOM storage, zoom controls and a wide viewport, attaches the clients,
     * then loads MyLink; apart from shouldOverrideUrlLoading, the clients only defer to the
     * defaults.
     */
    public static void setupWebView(Activity activity, WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps every navigation inside this WebView instead of handing it
                // to another app.
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        webView.loadUrl(AppPrefs.getInstance().getString("MyLink", ""));
    }

    /**
     * Logs at error level under the tag errorLog; the ad classes use it for success and click
     * messages as well as failures.
     */
    public static void logError(String errorLog) {
        Log.e("errorLog", errorLog);
    }


}
