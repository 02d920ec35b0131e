/*
 * Shows a storage permission screen whose button checks WRITE_ and READ_EXTERNAL_STORAGE and asks
 * for whichever are missing. Once both are granted, it records the "per" flag in the default
 * shared preferences and moves on. The move goes to AfterSplash_activity when AvatarUtils.gender
 * is not -1 and to SelectCategory_Act otherwise, and this screen is finished either way. Granting
 * can be seen at once in onPermissionGranted or later in onRequestPermissionsResult, and both
 * repeat the same routing; request code 2000 ties the request to its result handler.
 */
package caz.cartoon.jalvevia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

import avatar.AvatarUtils;

public class Permission_act extends AppCompatActivity {
    public Context context;
    public Intent i;
    public ImageView permissionImage;
    public SharedPreferences prefs;

    /**
     * Returns true only when both storage permissions are already granted. Otherwise it asks for
     * just the missing ones under request code 2000 and returns false at once, because the user's
     * answer arrives later in onRequestPermissionsResult, not here. Example: with read granted and
     * write denied, the request array holds only the write permission.
     */
    public boolean checkAndRequestPermissions() {
        int storage_write_permission = ContextCompat.checkSelfPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE");
        int storage_read_permission = ContextCompat.checkSelfPermission(this.context, "android.permission.READ_EXTERNAL_STORAGE");

        ArrayList<String> permissions_required = new ArrayList<>();
        if (storage_write_permission != PackageManager.PERMISSION_GRANTED) {
            permissions_required.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }

        if (storage_read_permission != PackageManager.PERMISSION_GRANTED) {
            permissions_required.add("android.permission.READ_EXTERNAL_STORAGE");
        }

        if (permissions_required.isEmpty()) {
            return true;
        }

        String[] reqPermissions = new String[permissions_required.size()];
        reqPermissions = permissions_required.toArray(reqPermissions);
        ActivityCompat.requestPermissions(this, reqPermissions, 2000);
        return false;
    }

    /**
     * Handler for the allow button despite its name. It proceeds only when
     * checkAndRequestPermissions reports both granted; on false the system prompt is already
     * showing, and routing waits for onRequestPermissionsResult.
     */
    public void onPermissionGranted() {
        if(checkAndRequestPermissions()){
            prefs.edit().putBoolean("per", true).apply();
            // SelectCategory_Act sets gender to MALE or FEMALE. Any value other than -1 sends the
            // user to AfterSplash_activity, and the return keeps the second startActivity from
            // also running.
            if (AvatarUtils.gender != -1) {
                this.i = new Intent(this.context, AfterSplash_activity.class);
                startActivity(this.i);
                finish();
                return;
            }
            this.i = new Intent(this.context, SelectCategory_Act.class);
            startActivity(this.i);
            finish();
        }
    }

    /**
     * The same listener serves both buttons, so callers must check the which argument to tell OK
     * from Cancel.
     */
    public final void showRationaleDialog(String message, DialogInterface.OnClickListener clickListener) {
        new androidx.appcompat.app.AlertDialog.Builder(this.context, R.style.CustomDialogTheme)
                .setMessage(message)
                .setPositiveButton("OK", clickListener)
                .setNegativeButton("Cancel", clickListener).create().show();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Kept so the permission checks, dialogs and intents can use this activity as their
        // Context.
        this.context = this;
        setContentView(R.layout.activity_permission);
        getWindow().setStatusBarColor(getResources().getColor(R.color.bg1, getTheme()));

        // The default shared preferences of the application, the store that receives the "per"
        // flag.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        permissionImage = findViewById(R.id.imggg);
        com.bumptech.glide.Glide.with(getApplicationContext())
                .asDrawable()
                .load(R.drawable.forpermision)
                .into(this.permissionImage);

        TextView allowButton = findViewById(R.id.click);
        allowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onPermissionGranted();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int request_code, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(request_code, permissions, grantResults);
        // Only the storage request sent by checkAndRequestPermissions uses code 2000.
        if (request_code == 2000) {
            // Both keys start at 0, the value of PERMISSION_GRANTED, so a permission that was
            // already granted and therefore not requested counts as granted. Example: only WRITE
            // was requested and granted, so READ keeps its 0 and the check below passes.
            HashMap<String, Integer> perms = new HashMap<>();
            // Initialize the map with both permissions
            perms.put("android.permission.WRITE_EXTERNAL_STORAGE", 0);
            perms.put("android.permission.READ_EXTERNAL_STORAGE", 0);

            // An empty result array, which the platform delivers when the request is interrupted,
            // leads to no action at all.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && perms.get("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    this.prefs.edit().putBoolean("per", true).apply();
                    if (AvatarUtils.gender != -1) {
                        this.i = new Intent(this.context, AfterSplash_activity.class);
                        startActivity(this.i);
                        finish();
                        return;
                    }
                    this.i = new Intent(this.context, SelectCategory_Act.class);
                    startActivity(this.i);
                    finish();

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                    showRationaleDialog("Permission required for this app", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE){
                                checkAndRequestPermissions();
                            }
                        }
                    });
                } else {
                    // Reached when no rationale is due, as after the user chose not to be asked
                    // again, so only the system settings can grant the permission now.
                    Toast.makeText(this.context, "Go to settings and enable permissions", Toast.LENGTH_SHORT).show();
                }
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
