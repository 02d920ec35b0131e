/*
 * Shows an image file passed in the afilepath extra and shares it to a chosen app through a
 * FileProvider URI. onCreate stores the path in filePath and loads it into the view with Glide.
 * onClick maps each share button to a package and passes it to shareImage, which builds the send
 * intent around that URI. When the BackAdsOnOff pref is yes, back shows an interstitial first and
 * finishes when it closes; onClick has no home case.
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

public class Share_creation extends AppCompatActivity {
    public String filePath;
    public ImageView stickerView;

    public void shareImage(String targetPackage, boolean restrictToPackage) {
        try {
            // A null path, or one the provider does not cover, makes this throw before the toast;
            // the catch only prints it, so the user sees no feedback.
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
            // The stream extra is the content URI, not the raw path, so the receiving app reads
            // the file through the provider.
            intent.putExtra("android.intent.extra.STREAM", uri);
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
            Share_creation.this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A missing pref reads as empty and finishes straight away; only yes routes through the
        // ad.
        if (AppPrefs.getInstance().getString("BackAdsOnOff", "").equals("yes")) {
            new AdUtils().showInterstitial("true", this, true, new BackAdClosedListener());
            return;
        }
        finish();
    }

    public void onClick(View view) {
        String targetPackage;
        boolean restrictToPackage;
        // Back goes through onBackPressed so the ad rule applies. The three app buttons restrict
        // to their package, the more button does not, and other ids are ignored.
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
        setContentView( R.layout.share_creation);
        this.filePath = getIntent().getStringExtra("afilepath");
        this.stickerView = findViewById(R.id.iv_sticker);
        // Glide is given the application context, so the load is tied to the application's
        // lifecycle rather than this screen's.
        Glide.with(getApplicationContext()).load(this.filePath).into(this.stickerView);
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
        // Runs on each resume, so returning from the chooser requests a banner again.
        adUtils.loadBanner(this, cardView, linearLayout, "share_creation_banner");
    }
}
