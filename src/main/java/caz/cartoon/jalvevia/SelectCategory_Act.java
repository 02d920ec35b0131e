/*
 * Home screen with four image buttons: avatar, photo filters, creations and settings. Avatar,
 * filters and creations first check storage access, using READ_MEDIA_IMAGES from API 33 and the
 * read and write external storage pair below it; without access they start a Dexter request
 * instead of navigating. Each allowed action stores its target in nextIntent and shows an
 * interstitial, whose callback starts that intent, while settings opens directly. The avatar path
 * also records the chosen gender in AvatarUtils.gender, which Permission_act tests for routing.
 * onResume mirrors the current permission state into PrefsHolder preferences.
 */
package caz.cartoon.jalvevia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import caz.cartoon.jalvevia.nc_gallery.AmFolader_activy;

import com.calnenor.adsdk.ads.AdUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import avatar.AvatarUtils;
import prefs.PrefsHolder;

import java.io.File;
import java.util.List;

public class SelectCategory_Act extends AppCompatActivity {
    public AppCompatImageView avatarButton;
    public AppCompatImageView creationButton;
    public GlobalClass globalClass;
    /**
     * Shared target of the latest action. Each click handler assigns it before showing the
     * interstitial, because the ad callbacks read it only when they run.
     */
    public Intent nextIntent;
    /**
     * Set in onCreate to the same permissions hasStoragePermission checks, so a full Dexter grant
     * makes that check pass.
     */
    public String[] permissions;
    public AppCompatImageView photoFiltersButton;
    public AppCompatImageView settingButton;

    private void launchMenAvatar() {
        startActivity(this.nextIntent);
    }


    /**
     * Picks the check by API level. From TIRAMISU on, only READ_MEDIA_IMAGES counts; below it,
     * READ_ and WRITE_EXTERNAL_STORAGE must both be granted.
     */
    public final boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED;
        }
        return checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stores MALE in the shared AvatarUtils.gender, the value Permission_act tests against -1.
     * nextIntent must be assigned before showInterstitial, because its callback starts whatever
     * that field holds.
     */
    public final void onManCategoryClicked(BottomSheetDialog bottomSheetDialog, View view) {
        AvatarUtils.gender = AvatarUtils.MALE;
        nextIntent = new Intent(this, Mens_avtarAct.class);
        new AdUtils().showInterstitial("true",this,false, () -> launchMenAvatar());
        // The sheet is dismissed right after the ad call, without waiting for the callback.
        bottomSheetDialog.dismiss();
    }


    public final void launchWomenAvatar() {
        startActivity(this.nextIntent);
    }

    /**
     * Female counterpart of onManCategoryClicked, storing FEMALE and targeting Womans_avtarAct.
     */
    public final void onWomanCategoryClicked(BottomSheetDialog bottomSheetDialog, View view) {
        AvatarUtils.gender = AvatarUtils.FEMALE;
        nextIntent = new Intent(this, Womans_avtarAct.class);
        new AdUtils().showInterstitial("true",this,false, () -> launchWomenAvatar());
        bottomSheetDialog.dismiss();
    }

    /**
     * Without storage permission it starts the Dexter request and stops, so the user must tap
     * again after granting. Otherwise it shows a bottom sheet whose two tiles choose the gender.
     */
    public final void onAvatarClicked(View view) {
        if (!hasStoragePermission()) {
            requestPermissionsWithDexter();
            return;
        }
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View inflate = LayoutInflater.from(this).inflate(R.layout.gender_dialogsheet, bottomSheetDialog.findViewById(R.id.bottomSheetContainer));
        inflate.findViewById(R.id.man_category).setOnClickListener(view2 -> onManCategoryClicked(bottomSheetDialog, view2));
        inflate.findViewById(R.id.woman_category).setOnClickListener(view2 ->onWomanCategoryClicked(bottomSheetDialog, view2));
        bottomSheetDialog.setContentView(inflate);
        bottomSheetDialog.show();
    }

    public final void openGallery() {
        startActivity(this.nextIntent);
    }

    public final void onPhotoFiltersClicked(View view) {
        if (!hasStoragePermission()) {
            requestPermissionsWithDexter();
            return;
        }
        nextIntent = new Intent(this, AmFolader_activy.class);
        this.nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new AdUtils().showInterstitial("true",this,false, () -> openGallery());
    }

    public final void onSettingClicked(View view) {
        nextIntent = new Intent(this, SettingActivity.class);
        this.nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(this.nextIntent);
    }

    public final void openCreations() {
        startActivity(this.nextIntent);
    }


    /**
     * Checks the app's folder in the public Pictures directory, the path SettingActivity displays,
     * before showing an ad. Creation_act opens only when the folder has at least one entry.
     */
    public final void onCreationClicked(View view) {
        if (!hasStoragePermission()) {
            requestPermissionsWithDexter();
            return;
        }
        nextIntent = new Intent(this, Creation_act.class);
        File[] listFiles = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getResources().getString(R.string.app_name_dir) + "/").listFiles();
        // listFiles returns null when the folder does not exist or cannot be listed, and an empty
        // array when it exists but is empty. Both cases show the same toast.
        if (listFiles == null) {
            Toast.makeText(getApplicationContext(), "No any Images found !", Toast.LENGTH_SHORT).show();
        } else if (listFiles.length == 0) {
            Toast.makeText(getApplicationContext(), "No any Images found !", Toast.LENGTH_SHORT).show();
        } else {
            new AdUtils().showInterstitial("true",this,false, () -> openCreations());
        }
    }

    public final void onDexterError(DexterError dexterError) {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_occurred_), Toast.LENGTH_SHORT).show();
    }

    public final void showPermissionDeniedDialog(String message, DialogInterface.OnClickListener listener) {
        new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(getResources().getString(R.string.permission_denied)).setMessage(message).setPositiveButton(getResources().getString(R.string.give_permission), listener).setNegativeButton(getResources().getString(R.string.deny_permission), null).create().show();
    }

    /**
     * Asks for the permissions array through Dexter, with onSameThread keeping the listener
     * callbacks on the calling thread.
     */
    public final void requestPermissionsWithDexter() {
        Dexter.withContext(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // Only a full grant is recorded. A partial grant leaves the stored flag as
                        // it was and shows the OK/Cancel prompt instead.
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            SharedPreferences.Editor edit = PrefsHolder.sharedPrefs.edit();
                            edit.putBoolean(PrefsHolder.KEY_PERMISSION, true);
                            edit.apply();
                        }
                        if (!multiplePermissionsReport.areAllPermissionsGranted()) {
                            showOkCancelDialog(getResources().getString(R.string.you_need_allow_permission_), (dialog, which) -> handleDenied(multiplePermissionsReport, dialog,which));
                        }
                    }

                    // Runs when OK is pressed. If any permission is permanently denied, the system
                    // will not prompt again, so a second dialog offers the app's settings page;
                    // otherwise the dialog just closes without asking again.
                    public final void handleDenied(MultiplePermissionsReport multiplePermissionsReport, DialogInterface dialogInterface, int i) {
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            showPermissionDeniedDialog(getResources().getString(R.string.you_need_permissions_para), (dialogInterface1, i1) -> openAppSettings(dialogInterface1, i1));                        } else {
                            dialogInterface.dismiss();
                        }
                    }

                    // Opens the system details screen for this package, where the user can grant
                    // the permission by hand.
                    public final void openAppSettings(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .withErrorListener(error -> onDexterError(error))
                .onSameThread()
                .check();
    }

    /**
     * Cancel has a null listener, so it only closes the dialog.
     */
    public final void showOkCancelDialog(String message, DialogInterface.OnClickListener listener) {
        new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(getResources().getString(R.string.ok), listener).setNegativeButton(getResources().getString(R.string.cancel), null).create().show();
    }

    public void onBackPressed() {
        // Back is routed to GlobalClass.showExitDialog instead of the default finish.
        GlobalClass.showExitDialog(this);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Assigned first because onResume, which runs after onCreate, and the Dexter listener both
        // write through this static field.
        PrefsHolder.sharedPrefs = getSharedPreferences(PrefsHolder.PREF_NAME, Context.MODE_PRIVATE);
        setContentView(R.layout.category_select_act);
        this.globalClass = GlobalClass.getInstance2();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.permissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
        } else {
            this.permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        }
        this.avatarButton = findViewById(R.id.btnAvatar);
        this.photoFiltersButton = findViewById(R.id.btnPhotofilters);
        this.creationButton = findViewById(R.id.btnCreation);
        this.settingButton = findViewById(R.id.btnSetting);
        this.avatarButton.setOnClickListener(view -> SelectCategory_Act.this.onAvatarClicked(view));
        this.photoFiltersButton.setOnClickListener(view -> SelectCategory_Act.this.onPhotoFiltersClicked(view));
        this.settingButton.setOnClickListener(view -> SelectCategory_Act.this.onSettingClicked(view));
        this.creationButton.setOnClickListener(view -> SelectCategory_Act.this.onCreationClicked(view));
    }

    public void onResume() {
        super.onResume();
        // Refreshed on each resume so the stored flag follows grants or revocations made in system
        // settings while the app was away. This includes revocations, which the Dexter listener
        // never records.
        boolean hasStoragePermission = hasStoragePermission();
        SharedPreferences.Editor edit = PrefsHolder.sharedPrefs.edit();
        edit.putBoolean(PrefsHolder.KEY_PERMISSION, hasStoragePermission);
        edit.apply();
        // Banner and native ads are requested again on every resume.
        new AdUtils().loadBanner(this, findViewById(R.id.adSpaceBackground), findViewById(R.id.adFrameTiny), "home_banner");
        new AdUtils().loadNativeAd(this, null, null, null, 2, "home_native");
    }
}
