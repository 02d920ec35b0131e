/*
 * Settings screen that shows the app's version name and the folder where its pictures are kept. It
 * offers rows to rate the app on its store page, read the privacy policy in PrivacyPolicyActivity
 * and share an install link as plain text. All behaviour is wired up in onCreate through click
 * listeners, and the back image triggers the normal back handling.
 */
package caz.cartoon.jalvevia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class SettingActivity extends AppCompatActivity {
    public Context context;
    public ImageView imgBack;
    public LinearLayout llPer;
    public LinearLayout llRate;
    public LinearLayout llShare;
    public TextView photospath;
    public TextView tvVersion;

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = this;
        setContentView(R.layout.bc_setting_activity2);
        this.tvVersion = findViewById(R.id.tvVersion);
        this.llRate = findViewById(R.id.llRate);
        this.llShare = findViewById(R.id.llShare);
        this.llPer = findViewById(R.id.llPer);
        this.photospath = findViewById(R.id.photospath);
        this.imgBack = findViewById(R.id.imgback);
        this.imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SettingActivity.this.onBackPressed();
            }
        });
        // versionName comes from the installed package info. If the lookup throws, the stack trace
        // is printed and the label keeps its text from the layout.
        try {
            this.tvVersion.setText(String.valueOf(this.context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Builds the same Pictures/app_name_dir path that SelectCategory_Act lists for creations,
        // without the trailing slash. The path is only displayed; nothing is created here.
        File file = new File(new StringBuilder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/").append(getResources().getString(R.string.app_name_dir)).toString());
        this.photospath.setText(file.getAbsolutePath());
        this.photospath.setSelected(true);
        this.llRate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Uri parse = Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(SettingActivity.this.getPackageName()).toString());
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK open it as a separate task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    SettingActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    SettingActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(SettingActivity.this.getPackageName()).toString())));
                }
            }
        });
        this.llPer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the in-app policy page, built from the application context with NEW_TASK
                // set.
                Intent intent = new Intent(SettingActivity.this.getApplicationContext(), PrivacyPolicyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SettingActivity.this.startActivity(intent);
            }
        });
        this.llShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The share text is the app name, a newline and an install link built from this
                // package's name. The system offers the targets that accept a plain-text SEND
                // intent.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", new StringBuilder(SettingActivity.this.getString(R.string.app_name)).append("\nInstall Now : https://play.google.com/store/apps/details?id=").append(SettingActivity.this.getPackageName()).toString());
                intent.setType("text/plain");
                SettingActivity.this.startActivity(intent);
            }
        });
    }
}
