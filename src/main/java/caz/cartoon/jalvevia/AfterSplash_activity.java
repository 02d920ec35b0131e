/*
 * Home screen showing a horizontal strip of recent work and a two-column sticker grid. When a
 * category is stored in default preferences, onCreate restores gender and skin colour into the
 * shared AvatarUtils state, decodes both saved avatar PNGs from the app data directory, lists the
 * gender's sticker asset folder, and 100 ms later decodes saved sticker PNGs on a background task
 * behind a progress dialog. Activities it launches report back through static flags on Share_act,
 * After_avtarCreate and Creation_act, which onActivityResult reads, acts on and resets.
 */
package caz.cartoon.jalvevia;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jalvevia.adapters.RecentWorkAdapter;
import jalvevia.adapters.StickerAdapter;
import avatar.AvatarUtils;

import java.io.File;
import java.io.IOException;

public class AfterSplash_activity extends AppCompatActivity implements StickerAdapter.OnStickerSelectedListener, RecentWorkAdapter.RecentItemClickListener {
    /**
     * Only openCreation assigns this, just before launching Creation_act.
     */
    public Intent intent;
    /**
     * Taken from the adapter at click time, so the clicked position indexes the same array the
     * adapter displays.
     */
    public File[] recentFiles;
    public RecentWorkAdapter recentWorkAdapter;
    public RecyclerView rvRecent;
    public RecyclerView rvSticker;
    /**
     * Asset file names inside stickerFolder; it stays null if listing the assets throws.
     */
    public String[] stickerFiles;
    /**
     * Chosen from gender: man_sticker when AvatarUtils.gender equals MALE, woman_sticker for any
     * other value.
     */
    public String stickerFolder;
    public StickerAdapter stickerViewAdapter;
    public SharedPreferences sharedPref;
    public GlobalClass globalClass;
    public ImageView setting = null;
    public ImageView MyWork_ic = null;
    public TextView add_ic = null;
    /**
     * Shared by the Creation_act and SelectCategory_Act launches; onActivityResult tells their
     * returns apart only by which static flag is set.
     */
    public int RQ_intent = 100;
    /**
     * Used for Share_act launched from a sticker tap; selects the first branch of
     * onActivityResult.
     */
    public int RQ_share_intent = 110;
    /**
     * Created in onCreate only when a category is stored, right before the loading task is
     * scheduled.
     */
    public ProgressDialog progress = null;

    /**
     * Decodes saved stickers on a background thread, then on the main thread installs a new grid
     * adapter over AvatarUtils.stickerBitmaps and closes the progress dialog.
     */
    public class LoadStickersTask extends AsyncTask<Void, Void, Void> {
        public Context context;

        public LoadStickersTask(Context context2) {
            this.context = context2;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // This runs off the main thread and refills the shared AvatarUtils.stickerBitmaps
            // list.
            AfterSplash_activity.this.loadStickersFromStorage();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A new adapter is built instead of updating the old one, because doInBackground
            // cleared and refilled the shared bitmap list.
            AfterSplash_activity.this.stickerViewAdapter = new StickerAdapter(this.context, AvatarUtils.stickerBitmaps, AfterSplash_activity.this.stickerFolder, AfterSplash_activity.this.stickerFiles);
            AfterSplash_activity.this.rvSticker.setAdapter(AfterSplash_activity.this.stickerViewAdapter);
            AfterSplash_activity.this.stickerViewAdapter.refresh();
            // progress is non-null here: this task is only started from the runnable that onCreate
            // posts after creating the dialog.
            AfterSplash_activity.this.progress.dismiss();
        }
    }

    @Override
    public void onStickerSelected(int position, Bitmap bitmap) {
        // The sticker reaches Share_act through static AvatarUtils fields, not intent extras, with
        // screenMode set to 1 before the launch.
        AvatarUtils.avatarBitmap = bitmap;
        AvatarUtils.screenMode = 1;
        startActivityForResult(new Intent(this, Share_act.class), this.RQ_share_intent);
    }

    public void loadStickersFromStorage() {
        // Reads the files that After_avtarCreate.saveStickerPng writes into the same directory,
        // in place of the stickers already in memory.
        AvatarUtils.stickerBitmaps.clear();
        File myStickers = new File(StringUtils.appendBoth(new StringBuilder(), getApplicationInfo().dataDir, "/stickers/"));
        if (myStickers.exists()) {
            String[] stickerNames = myStickers.list();
            // Only names sticker0.png through sticker(n−1).png are tried, where n is the
            // directory's entry count; an index whose file is missing is skipped.
            if (stickerNames.length > 0) {
                for (int i = 0; i < stickerNames.length; i++) {
                    File stickerImage = new File(myStickers, "sticker" + i + ".png");
                    if (stickerImage.exists()) {
                        AvatarUtils.stickerBitmaps.add(BitmapFactory.decodeFile(stickerImage.toString()));
                    }
                }
            }
        }
    }

    /**
     * Decodes <dataDir>/avatar/<imgName>.png, built the same way as
     * After_avtarCreate.saveAvatarPng builds its path; returns null when the file does not exist,
     * so the AvatarUtils avatar fields can end up null.
     */
    public final Bitmap loadAvatarBitmap(String imgName) {
        File avatarImage = new File(new File(StringUtils.appendBoth(new StringBuilder(), getApplicationInfo().dataDir, "/avatar/")), StringUtils.concat(imgName, ".png"));
        if (avatarImage.exists()) {
            return BitmapFactory.decodeFile(avatarImage.toString());
        }
        return null;
    }

    /**
     * Called only from the delayed runnable in onCreate, once the progress dialog exists.
     */
    public final void startStickerLoading() {
        new LoadStickersTask(this).execute(new Void[0]);
    }

    /**
     * Opens Creation_act only when the public Pictures subfolder named by R.string.app_name_dir
     * has at least one entry.
     */
    public final void openCreation(View v) {
        this.intent = new Intent(this, Creation_act.class);
        File[] projectList = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getResources().getString(R.string.app_name_dir) + "/").listFiles();
        // listFiles returns null for a missing folder; that case and an empty folder both show the
        // same toast.
        if (projectList == null) {
            Toast.makeText(getApplicationContext(), "No any Images found !", Toast.LENGTH_SHORT).show();
        } else if (projectList.length != 0) {
            startActivityForResult(this.intent, this.RQ_intent);
        } else {
            Toast.makeText(getApplicationContext(), "No any Images found !", Toast.LENGTH_SHORT).show();
        }
    }

    public final void openCategorySelect(View v) {
        startActivityForResult(new Intent(this, SelectCategory_Act.class), this.RQ_intent);
    }

    /**
     * Shares the tapped recent file as JPEG with a promotional text that names the app and links
     * to its store page built from the package name.
     */
    @Override
    public void onItemClick(RecentWorkAdapter adapter, View view, int position) {
        this.recentFiles = adapter.getFiles();
        Toast.makeText(this, "Sharing, Please Wait!!.....", Toast.LENGTH_LONG).show();
        Intent sharingIntent = new Intent("android.intent.action.SEND");
        sharingIntent.setType("image/jpeg");
        sharingIntent.putExtra("android.intent.extra.TEXT", StringUtils.newBuilder("I love ").append(getApplicationContext().getString(R.string.app_name)).append(" App. Try it \n https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
        ContentValues values = new ContentValues();
        values.put("title", "title");
        values.put("mime_type", "image/jpeg");
        // The file is exposed as a content URI from the FileProvider authority <package>.provider
        // rather than as a raw file path; position must be within the adapter's file array.
        sharingIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", this.recentFiles[position]));
        startActivity(Intent.createChooser(sharingIntent, "Share Image"));
    }

    /**
     * The branches are tested in order and at most one runs; each one resets the static flags it
     * consumed so a later return does not repeat the work.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from Share_act with shareFinish set: only the recent list is rebuilt and sticker
        // taps are enabled again.
        if (requestCode == this.RQ_share_intent && Share_act.shareFinish) {
            this.recentWorkAdapter = new RecentWorkAdapter(this);
            this.rvRecent.setAdapter(this.recentWorkAdapter);
            // Same re-enabling as After_avtarCreate does on return from its request 123.
            this.stickerViewAdapter.enabled = true;
            Share_act.shareFinish = false;
        } else if (requestCode == this.RQ_intent && (Share_act.shareFinish || After_avtarCreate.stickersLoaded)) {
            this.stickerFolder = AvatarUtils.gender == AvatarUtils.MALE ? "sticker/man_sticker" : "sticker/woman_sticker";
            try {
                this.stickerFiles = getAssets().list(this.stickerFolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.recentWorkAdapter = new RecentWorkAdapter(this);
            this.rvRecent.setAdapter(this.recentWorkAdapter);
            Share_act.shareFinish = false;
            After_avtarCreate.stickersLoaded = false;
            this.stickerViewAdapter = new StickerAdapter(this, AvatarUtils.stickerBitmaps, this.stickerFolder, this.stickerFiles);
            this.rvSticker.setAdapter(this.stickerViewAdapter);
            this.stickerViewAdapter.refresh();
        } else if (requestCode == this.RQ_intent && Creation_act.isShared) {
            this.recentWorkAdapter = new RecentWorkAdapter(this);
            this.rvRecent.setAdapter(this.recentWorkAdapter);
            Creation_act.isShared = false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aftersplash_navigation);
        this.globalClass = GlobalClass.getInstance2();
        this.setting = findViewById(R.id.iv_setting);
        this.MyWork_ic = findViewById(R.id.iv_myWork);
        this.add_ic = findViewById(R.id.iv_add);
        this.sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // -1 means no category has been saved yet; then avatars and stickers are not loaded and
        // progress stays null.
        AvatarUtils.gender = this.sharedPref.getInt("Category", -1);
        AvatarUtils.skinColor = this.sharedPref.getString("SkinColor", "#ffe5d2");
        this.rvRecent = findViewById(R.id.recycler_recent_work);
        this.rvRecent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.rvSticker = findViewById(R.id.recycler_stickerView);
        this.rvSticker.setLayoutManager(new GridLayoutManager(this, 2));
        // Only with a stored category does the screen load avatars, recent work and stickers.
        if (AvatarUtils.gender != -1) {
            AvatarUtils.firstAvatar = loadAvatarBitmap(AvatarUtils.firstAvatarName);
            AvatarUtils.secondAvatar = loadAvatarBitmap(AvatarUtils.secondAvatarName);
            this.stickerFolder = AvatarUtils.gender == AvatarUtils.MALE ? "sticker/man_sticker" : "sticker/woman_sticker";
            try {
                this.stickerFiles = getAssets().list(this.stickerFolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.recentWorkAdapter = new RecentWorkAdapter(this);
            this.rvRecent.setAdapter(this.recentWorkAdapter);
            // The dialog cannot be cancelled by the user; it closes when LoadStickersTask
            // finishes.
            this.progress = ProgressDialog.show(this, "", "Loading. Please wait...", true);
            // Posted 100 ms after the dialog is shown, so the loading task starts only after
            // onCreate has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    AfterSplash_activity.this.startStickerLoading();
                }
            }, 100L);
        }
        // These three listeners are set in every case, even when no category is stored.
        this.setting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(AfterSplash_activity.this, SettingActivity.class));
            }
        });
        this.MyWork_ic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AfterSplash_activity.this.openCreation(v);
            }
        });
        this.add_ic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AfterSplash_activity.this.openCategorySelect(v);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the My Work button each time the activity returns to the foreground, looking
        // it up by id again rather than through MyWork_ic.
        findViewById(R.id.iv_myWork).setEnabled(true);
    }
}
