/*
 * Shows an image file whose path arrives as the afilepath extra, and lets the user share it, go
 * home or go back. onCreate stores that path in filePath, and shareImage later turns it into a
 * content URI. Each share button goes through onClick into shareImage, with either a target
 * package or none. Home and back both check the BackAdsOnOff pref: when it reads yes, an
 * interstitial is shown and the navigation runs from its close listener; otherwise it runs at
 * once.
 */
package caz.cartoon.jalvevia;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.calnenor.adsdk.ads.AdUtils;
import com.calnenor.adsdk.ads.InterstitialAdManager;
import com.bumptech.glide.Glide;

import java.io.File;

import prefs.AppPrefs;

public class ShareGpu_creation extends AppCompatActivity {
    public String filePath;
    public ImageView homeButton;
    public ImageView stickerView;

    /**
     * Holds the home intent built by the caller, so the close callback can start it and then
     * finish this screen once the interstitial goes away.
     */
    class HomeAdClosedListener implements InterstitialAdManager.OnAdClosedListener {

        final Intent targetIntent;

        HomeAdClosedListener(Intent intent) {
            this.targetIntent = intent;
        }

        @Override
        public void onAdClosed() {
            ShareGpu_creation.this.startActivity(this.targetIntent);
            ShareGpu_creation.this.finish();
        }
    }

    public final void openHome(View view) {
        Intent intent = new Intent(this, SelectCategory_Act.class);
        // Only the exact value yes turns the ad on; a missing pref reads as the empty default and
        // goes straight home.
        if (AppPrefs.getInstance().getString("BackAdsOnOff", "").equals("yes")) {
            new AdUtils().showInterstitial("true", this, true, new HomeAdClosedListener(intent));
            return;
        }
        startActivity(intent);
        finish();
    }

    public void shareImage(String targetPackage, boolean restrictToPackage) {
        try {
            // The authority must match a FileProvider declared for this package. A null filePath
            // makes new File throw, and so does a path the provider does not cover; either failure
            // lands in the catch below, which only prints the trace, so nothing is shared.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(this.filePath));
            Toast.makeText(this, "Please Wait !", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            StringBuilder sb = StringUtils.newBuilder("I love ");
            sb.append(getApplicationContext().getString(R.string.app_name));
            sb.append(" App. Try it \n https://play.google.com/store/apps/details?id=");
            sb.append(getPackageName());
            intent.putExtra("android.intent.extra.TEXT", sb.toString());
            ContentValues contentValues = new ContentValues();
            contentValues.put("title", "title");
            contentValues.put("mime_type", "image/jpeg");
            intent.putExtra("android.intent.extra.STREAM", uri);
            // Restricting sets the intent's package so only that app can receive it; the more
            // button passes false and leaves every matching app in the chooser.
            if (restrictToPackage) {
                intent.setPackage(targetPackage);
            }
            startActivity(Intent.createChooser(intent, "Share Image"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class BackAdClosedListener implements InterstitialAdManager.OnAdClosedListener {
        BackAdClosedListener() {
        }

        @Override
        public void onAdClosed() {
            ShareGpu_creation.this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (AppPrefs.getInstance().getString("BackAdsOnOff", "").equals("yes")) {
            new AdUtils().showInterstitial("true", this, true, new BackAdClosedListener());
            return;
        }
        finish();
    }

    public void onClick(View view) {
        String targetPackage;
        boolean restrictToPackage;
        // Each share button maps to a fixed package and a restrict flag. Back reuses onBackPressed
        // so the ad rule applies there too, and unknown ids do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.iv_fb:
                targetPackage = "com.facebook.katana";
                restrictToPackage = true;
                break;
            case R.id.iv_insta:
                targetPackage = "com.instagram.android";
                restrictToPackage = true;
                break;
            case R.id.iv_more:
                targetPackage = "";
                restrictToPackage = false;
                break;
            case R.id.iv_whatsapp:
                targetPackage = "com.whatsapp";
                restrictToPackage = true;
                break;
            default:
                return;
        }
        shareImage(targetPackage, restrictToPackage);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView( R.layout.share_gpucreation);
        this.filePath = getIntent().getStringExtra("afilepath");
        this.stickerView = findViewById(R.id.iv_sticker);
        this.homeButton = findViewById(R.id.iv_home);
        Glide.with(getApplicationContext()).load(this.filePath).into(this.stickerView);
        // Home is wired here rather than through onClick, which has no case for it.
        this.homeButton.setOnClickListener(this::openHome);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdUtils adUtils = new AdUtils();
        CardView cardView = this.findViewById( R.id.adSpaceBackground);
        LinearLayout linearLayout = this.findViewById( R.id.adFrameTiny);
        // The banner is requested on every resume, each time with a new AdUtils and the placement
        // key for this screen.
        adUtils.loadBanner(this, cardView, linearLayout, "share_filter_banner");
    }
}
