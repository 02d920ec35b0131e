/*
 * Runs the launch sequence: check connectivity, fetch a remote ads config, store it in GlobalClass
 * statics and AppPrefs, set up ads, show a splash ad, then open the start screen. onCreate either
 * shows a no-internet sheet or schedules requestAdsConfig after one second. Volley calls
 * applyAdsConfig on success or onAdsConfigError on failure, and both end in loadAdsAndProceed.
 * That method waits four seconds and calls showSplashAd, and each branch there passes or calls
 * openStartScreen.
 */
package caz.cartoon.jalvevia;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import caz.cartoon.jalvevia.afadsonline.OnlineAdsdata;

import com.calnenor.adsdk.ads.AdUtils;
import com.calnenor.adsdk.ads.OpenAds;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import prefs.AppPrefs;

import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

public class SplashScreen_Activy extends AppCompatActivity {
    public GlobalClass globalApp;
    public Intent navIntent;
    public ArrayList<OnlineAdsdata> adsList;

    public final void requestAdsConfig() {
        adsList = new ArrayList<>();
        Request<String> request = new StringRequest(
                Request.Method.GET,
                "https://ads-config.example/AndroidApsApi/Ads/ads.php?type=caz.cartoon.jalvevia",
                this::applyAdsConfig,
                this::onAdsConfigError
        );
        // The timeout is 20 s with one retry and a multiplier of 1.0. Volley grows the timeout by
        // itself times the multiplier, so the retry waits 40 s.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                1.0f));
        // Queued on the shared GlobalClass request queue under the tag string_req.
        GlobalClass.getInstance2().addToRequestQueue(request, "string_req");
    }

    public void openStartScreen() {
        navIntent = new Intent(this, Start_Activity.class);
        // The new-task flag plus the finish below leave no splash behind, so back from the start
        // screen does not return here.
        navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(navIntent);
        finish();
    }

    /**
     * Reached on success and on error. AdsOnOff is set true only in applyAdsConfig, so after an
     * error ads initialise only if an earlier run stored it. The count prefs take whatever
     * interInterval and backInterInterval hold at this point.
     */
    public void loadAdsAndProceed() {
        if (AppPrefs.getInstance().getBoolean("AdsOnOff", false)) {
            new AdUtils().initAds(this);
        }
        AppPrefs.getInstance().putInt("APP_INTERVAL_COUNT", GlobalClass.interInterval);
        AppPrefs.getInstance().putInt("APP_BACK_COUNT", GlobalClass.backInterInterval);
        // The delay runs after either outcome. With the one-second wait before the request, a
        // splash lasts at least five seconds plus the request time.
        new Handler().postDelayed(this::showSplashAd, 4 * 1000);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as offline.
        return ni != null && ni.isConnected();
    }

    public final void applyAdsConfig(String response) {
        Gson gson = new Gson();
        // Gson parses the whole body as an array, and only its first element is read below.
        adsList = gson.fromJson(response, new TypeToken<ArrayList<OnlineAdsdata>>() {
        }.getType());

        GlobalClass.adsAccount = String.valueOf(adsList.get(0).getAds_account());
        GlobalClass.appId = String.valueOf(adsList.get(0).getApp_id());
        GlobalClass.bannerId = String.valueOf(adsList.get(0).getBanner());
        GlobalClass.nativeId = String.valueOf(adsList.get(0).getNativeAds());
        GlobalClass.appOpenId = String.valueOf(adsList.get(0).getApp_open());
        GlobalClass.interstitialId = String.valueOf(adsList.get(0).getInterstitial());
        GlobalClass.rewardedId = String.valueOf(adsList.get(0).getRewarded());
        GlobalClass.blockNative = String.valueOf(adsList.get(0).getNativeList());
        GlobalClass.blockBanner = String.valueOf(adsList.get(0).getBannerList());
        GlobalClass.extraScreen = String.valueOf(adsList.get(0).getExtrascreen());
        // Both intervals become interval prefs below and the running counts in loadAdsAndProceed.
        GlobalClass.interInterval = Integer.parseInt(adsList.get(0).getAdCount());
        GlobalClass.backAds = String.valueOf(adsList.get(0).getBackpagead());
        // As with adCount, a non-numeric value makes Integer.parseInt throw NumberFormatException,
        // and nothing after it in this method runs, including loadAdsAndProceed.
        GlobalClass.backInterInterval = Integer.parseInt(adsList.get(0).getBackAds_account());
        GlobalClass.facebookKeys = String.valueOf(adsList.get(0).getRewarded_interstitial());
        // Set only here in this code, which lets loadAdsAndProceed tell a fetched config from a
        // failed one on a first run.
        AppPrefs.getInstance().putBoolean("AdsOnOff", true);
        AppPrefs.getInstance().putInt("BackInterIntervalCount", GlobalClass.backInterInterval);
        AppPrefs.getInstance().putInt("InterIntervalCount", GlobalClass.interInterval);
        AppPrefs.getInstance().putString(ads.ui.AdUtils.KEY_APP_ID, GlobalClass.appId);
        AppPrefs.getInstance().putString(ads.ui.AdUtils.KEY_GOOGLE_BANNER, GlobalClass.bannerId);
        AppPrefs.getInstance().putString(ads.ui.AdUtils.KEY_GOOGLE_NATIVE, GlobalClass.nativeId);
        AppPrefs.getInstance().putString(ads.ui.AdUtils.KEY_GOOGLE_INTER, GlobalClass.interstitialId);
        AppPrefs.getInstance().putString(ads.ui.AdUtils.KEY_GOOGLE_APP_OPEN, GlobalClass.appOpenId);
        // APP_OPEN_SHOW, AppOpenTime and the layout and colour prefs below are fixed values, not
        // read from the response.
        AppPrefs.getInstance().putBoolean("APP_OPEN_SHOW", false);
        AppPrefs.getInstance().putInt("AppOpenTime", 2);
        // True for any account name except the one compared here, so an unknown value counts as
        // the Google network.
        AppPrefs.getInstance().putBoolean(ads.ui.AdUtils.KEY_IS_GOOGLE, !GlobalClass.adsAccount.equals("Facebook"));
        String[] facebookArray = GlobalClass.facebookKeys.split(",");
        // A missing field or one with fewer than three keys leaves the Facebook keys as they were.
        if (facebookArray.length > 2) {
            AppPrefs.getInstance().putString(ads.ui.AdUtils.KEY_FACEBOOK_BANNER, facebookArray[0].trim());
            AppPrefs.getInstance().putString(ads.ui.AdUtils.KEY_FACEBOOK_NATIVE, facebookArray[1].trim());
            AppPrefs.getInstance().putString(ads.ui.AdUtils.KEY_FACEBOOK_INTER, facebookArray[2].trim());
        }
        AppPrefs.getInstance().putInt("WhichOneBannerNative", 2);
        AppPrefs.getInstance().putInt("WhichOneAllNative", 1);
        AppPrefs.getInstance().putInt("WhichOneListNative", 1);
        AppPrefs.getInstance().putBoolean("ShowDialogBeforeAds", true);
        AppPrefs.getInstance().putBoolean("CustomLayout", false);
        // Set to 2 here, which is the value showSplashAd checks before showing an app-open ad.
        AppPrefs.getInstance().putInt("WhichOneSplashAppOpen", 2);
        AppPrefs.getInstance().putBoolean("CustomAds", false);
        AppPrefs.getInstance().putString("NativeBackgroundColor", "#ededed");
        AppPrefs.getInstance().putString("NativeButtonTextColor", "#FFFFFF");
        AppPrefs.getInstance().putString("NativeTextColor", "#000000");
        AppPrefs.getInstance().putString("NativeButtonBackgroundColor", "#FF9D11");
        AppPrefs.getInstance().putBoolean("NativeButtonTextOnOff", true);
        AppPrefs.getInstance().putString("blockbanner", GlobalClass.blockBanner);
        AppPrefs.getInstance().putString("blocknative", GlobalClass.blockNative);
        // The back-ad switch read by the share screens is the raw backpagead string, so only an
        // exact yes turns those ads on.
        AppPrefs.getInstance().putString("BackAdsOnOff", GlobalClass.backAds);
        AppPrefs.getInstance().putString("PREF_ExtraScreen", GlobalClass.extraScreen);
        loadAdsAndProceed();
    }


    public final void onAdsConfigError(VolleyError volleyError) {
        // A failed request stores nothing, so ads run only from prefs saved by an earlier
        // successful launch, if there was one.
        loadAdsAndProceed();

    }

    public final void showSplashAd() {
        // With the account name compared here, an interstitial is shown. Otherwise an app-open ad
        // is shown when WhichOneSplashAppOpen is 2, or else the start screen opens at once; each
        // branch hands openStartScreen on as the follow-up.
        if (GlobalClass.adsAccount.equals("Facebook")) {
            new AdUtils().resetAndShowInterstitial("true", this, false, this::openStartScreen);
        } else {
            // The default 0 applies when no config was ever stored, and it skips the app-open ad.
            if (AppPrefs.getInstance().getInt("WhichOneSplashAppOpen", 0) == 2) {
                new AdUtils().showAppOpenAd(this, this::openStartScreen);
            } else {
                openStartScreen();
            }
        }
    }


    public final void dismissDialogAndExit(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    public void showNoInternetDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(this).inflate(
                R.layout.internet_dialog,
                dialog.findViewById(R.id.bottomSheetContainer)
        );
        // The try button closes both the sheet and the screen rather than retrying; taps outside
        // the sheet do not dismiss it.
        sheetView.findViewById(R.id.texttry).setOnClickListener(v -> dismissDialogAndExit(dialog, v));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(sheetView);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the splash; it only raises the OpenAds flag.
        OpenAds.backPressed = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        globalApp = GlobalClass.getInstance2();
        AppPrefs.getInstance().putString("SplashScreen_Activy", SplashScreen_Activy.class.getName());
        AppPrefs.getInstance().putString("Start_Activity", AfterSplash_activity.class.getName());
        // An offline launch never requests the config, so none of the ad setup runs on that
        // launch.
        if (isNetworkConnected()) {
            new Handler().postDelayed(this::requestAdsConfig, 1 * 1000);
        } else {
            showNoInternetDialog();
        }
    }


    @Override
    public void onDestroy() {
        System.gc();
        // The keep-screen-on flag is cleared both here and in onStop.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive sticky fullscreen with hidden navigation bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

}
