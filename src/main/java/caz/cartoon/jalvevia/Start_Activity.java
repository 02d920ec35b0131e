/*
 * Serves as the entry screen, with four buttons and two ad slots. The start button picks its
 * destination from two values in the default shared preferences. The privacy button opens the
 * policy screen. The rate button opens this package's store listing, and the share button sends a
 * plain-text install link. Ads are requested again every time the screen resumes, and back exits
 * the whole app rather than returning to a previous screen.
 */
package caz.cartoon.jalvevia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.calnenor.adsdk.ads.AdUtils;

public class Start_Activity extends AppCompatActivity {

    /**
     * The routing values are read here at click time, not cached in onCreate, so values written by
     * other screens after this one was created still take effect.
     */
    public SharedPreferences preferences;

    public GlobalClass globalClass;
    public Intent navIntent;

    public AppCompatImageView startButton,privacyButton,rateButton,shareButton;

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the same task, and System.exit
        // then ends the process.
        finishAffinity();
        System.exit(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        globalClass = GlobalClass.getInstance2();

        startButton = findViewById(R.id.llStart);
        privacyButton = findViewById(R.id.lin_privacy);
        rateButton = findViewById(R.id.lin_rate);
        shareButton = findViewById(R.id.lin_share);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The disclaimer comes first until it has stored "inst"; then home once an avatar
                // has been saved (After_avtarCreate stores its gender as "Category").
                navIntent = new Intent(Start_Activity.this, !preferences.getBoolean("inst", false) ? Disclaim_act.class
                        : preferences.getInt("Category", -1) != -1 ? AfterSplash_activity.class : SelectCategory_Act.class);
                // Traced cases: "inst" missing gives Disclaim_act. With "inst" true and "Category"
                // 0, the result is AfterSplash_activity. With "inst" true and no "Category", the
                // default -1 gives SelectCategory_Act.
                startActivity(navIntent);
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navIntent = new Intent(Start_Activity.this, PrivacyPolicyActivity.class);
                startActivity(navIntent);

            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listing link is built from getPackageName, so it follows whatever
                // application id the app is built with.
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the app name, then a newline, then the install link for this
                // package.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\nInstall Now : https://play.google.com/store/apps/details?id=" + getPackageName());
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Running in onResume means returning from any screen opened here requests a fresh banner
        // and native ad.
        AdUtils adUtils = new AdUtils();
        CardView adBackCardView = findViewById(R.id.adSpaceBackground);
        LinearLayout adFrameLayout = findViewById(R.id.adFrameTiny);
        adUtils.loadBanner(this, adBackCardView, adFrameLayout, "start_banner");

        ImageView startImage = findViewById(R.id.startImage);
        // The native ad is placed into startImage, and the two nulls and the 2 are passed to
        // AdUtils unchanged.
        new AdUtils().loadNativeAd(this,startImage, null, null, 2,"start_native");

    }


}
