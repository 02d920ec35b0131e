/*
 * Sets up process-wide ad state when the application starts. It publishes itself and a context
 * through static fields, starts both ad SDKs and configures the audience-network settings.
 * AppPrefs is initialized last.
 */
package com.calnenor.adsdk.ads;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import prefs.AppPrefs;

public class AdManagerApp extends Application {
    public static AdManagerApp app;
    public static Context appContext;

    public static synchronized AdManagerApp getInstance() {
        return app;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Assigned here so appContext is non-null before onCreate runs; onCreate then replaces it
        // with the application object itself.
        appContext = base;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        appContext = this;

        MobileAds.initialize(this, initializationStatus -> Log.w("GoogleAds", "GoogleAds initialize successfully"));
        AudienceNetworkAds.initialize(this);
        // Integration errors are reported through callbacks, and test mode is turned off even
        // though test devices are registered below.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        AdSettings.addTestDevice("90D36F8C230BEA4E1DE0C16FC4D8072E");
        AdSettings.addTestDevice("D9E0068D21967F1B87729BC5B5E7D1D7");
        AdSettings.addTestDevice("9BF267C49AA9EACE24A13136109C6F6C");
        AdSettings.setTestMode(false);
        // Runs last. CustomAdsActivity reads AppPrefs.getInstance(), so this must run before any
        // activity starts.
        AppPrefs.initialize(this);
    }
}
