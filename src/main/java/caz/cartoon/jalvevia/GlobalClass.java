/*
 * Application class, built on the ad SDK's AdManagerApp, that other screens reach through static
 * fields and getInstance2. Before any instance exists, the static block loads the "jalvevia"
 * native library. The constructor records the instance. onCreate loosens StrictMode thread checks
 * and runs AppInitializer, then opens the private "ps" preferences and a single shared editor. The
 * ad config strings start as "" and are filled in elsewhere. The Volley queue and the notifier are
 * each created on first request and then reused. Two static helpers build store intents and show
 * an exit bottom sheet that carries a native ad.
 */
package caz.cartoon.jalvevia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDelegate;

import c4.m_2;
import c4.n_2;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.calnenor.adsdk.ads.AdManagerApp;
import com.calnenor.adsdk.ads.AdUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import v1.AppInitializer;

/**
 * Application class holding app-wide statics. These are the "ps" preferences, the ads config
 * fields the splash fetches, and the instance.
 */
public class GlobalClass extends AdManagerApp {
    /**
     * Both prefs fields are null until onCreate runs; writes through the shared editor take effect
     * only when a caller applies or commits it.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;



    public static int launchCount=0;

    public Bitmap croppedPhoto;

    /**
     * Both default to 0 until assigned.
     */
    public static int backInterInterval, interInterval;

    public static GlobalClass instance;

    /**
     * Defaults of "" let code read these fields before the config arrives without meeting null.
     */
    public static String appOpenId = "";
    public static String appId = "";
    public static String rewardedId = "";
    public static String facebookKeys = "";
    public static String extraScreen = "";
    public static String backAds = "";
    public static String blockNative = "";
    public static String blockBanner = "";

    public static String savedPhotoPath;

    public static Boolean isDebug = false;

    public static String adsAccount = "";
    public static String bannerId = "";
    public static String interstitialId = "";
    public static String nativeId = "";
    /**
     * Created on first call to getNotifier, not in onCreate.
     */
    public n_2 notifier;
    public RequestQueue requestQueue;


    /**
     * Setting instance here makes it available even before onCreate runs.
     */
    public GlobalClass() {
        instance = this;
    }



    public void sendNotification(m_2 data,String appName) {
        // TextUtils.isEmpty treats null and "" alike, so either one is replaced by "App".
        data.O(TextUtils.isEmpty(appName) ? "App" : appName);
        getNotifier().a(data);
    }

    public n_2 getNotifier() {
        if (notifier == null) {
            // Built with the application context, so the cached notifier holds no reference to an
            // activity.
            notifier = d4.n_2.a(getApplicationContext());
        }
        return notifier;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StrictMode.ThreadPolicy policy = new
                StrictMode.ThreadPolicy.Builder().permitAll().build();
        // permitAll lets main-thread disk and network work run without StrictMode penalties.
        StrictMode.setThreadPolicy(policy);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        AppInitializer.init(this);
        GlobalClass.instance=this;
        prefs = getSharedPreferences("ps", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The permissive policy is set a second time after AppInitializer.init, replacing any
        // thread policy that init set on this thread.
        StrictMode.ThreadPolicy policy2 = new
                StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy2);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }



    /**
     * The app's one Volley queue, created on first use.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // The tag lets callers cancel this group later with RequestQueue.cancelAll(tag).
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    public static synchronized GlobalClass getInstance2() {
        return instance;
    }

    public static Intent buildViewIntent(String url, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, activity.getPackageName())));
        // The store page opens as its own document task and is not kept in this app's back stack.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        );
        return intent;
    }
    public static void showExitDialog(final Activity activity) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        android.view.View bottomSheetView = LayoutInflater.from(activity).inflate(
                R.layout.exit_dialogsheet, dialog.findViewById(R.id.bottomSheetContainer
                ));

        LinearLayout nativeAdContainer = bottomSheetView.findViewById(R.id.adFrameLarge);
        new AdUtils().loadNativeAd(activity, null, dialog, nativeAdContainer, 2, "exitdialog_native");

        bottomSheetView.findViewById(R.id.btn_ok).setOnClickListener(view -> {
            // Tries the market scheme first; ActivityNotFoundException means no app handles it, so
            // the same page is opened over https instead.
            try {
                Intent intent = buildViewIntent("market://details", activity);
                activity.startActivity(intent);
            } catch (final ActivityNotFoundException anfe) {
                Intent intent = buildViewIntent("https://play.google.com/store/apps/details", activity);
                activity.startActivity(intent);
            }
            dialog.dismiss();
        });
        bottomSheetView.findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            dialog.dismiss();
            // finishAffinity closes every activity in this task's affinity, which exits the app's
            // screens.
            activity.finishAffinity();
        });
        dialog.setContentView(bottomSheetView);
        dialog.show();
    }
    static
    {
        // Runs once when the class is loaded, before the Application object exists; a missing
        // library throws UnsatisfiedLinkError here.
        System.loadLibrary("jalvevia");

    }

}
