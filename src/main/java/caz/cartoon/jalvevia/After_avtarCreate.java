/*
 * Runs after an avatar is built: it saves gender and skin colour to default preferences, writes
 * both avatar bitmaps as PNGs under <dataDir>/avatar/, then loads the gender's sticker assets into
 * the shared AvatarUtils.stickerBitmaps on a single-thread executor behind a loader dialog the
 * user cannot cancel. Back on the main thread, the grid adapter is set, the static stickersLoaded
 * flag is raised for AfterSplash_activity, and a background task replaces the PNG copies under
 * <dataDir>/stickers/ that AfterSplash_activity decodes on a later start. Tapping a sticker opens
 * Share_act with request code 123.
 */
package caz.cartoon.jalvevia;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnenor.adsdk.ads.AdUtils;

import jalvevia.adapters.StickerAdapter;
import avatar.AvatarUtils;
import loaders.BitmapLoader;
import prefs.AppPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class After_avtarCreate extends AppCompatActivity implements StickerAdapter.OnStickerSelectedListener {
    /**
     * Set true once stickers are in memory; AfterSplash_activity resets it after rebuilding its
     * own sticker grid.
     */
    public static boolean stickersLoaded = false;
    public StickerAdapter adapter;
    public Dialog loaderDialog;
    /**
     * Asset names listed in onCreate; if listing throws, this stays null, the loop in
     * loadStickerBitmaps throws, and the catch logs it, leaving the list empty.
     */
    public String[] stickerFiles;
    public String stickerFolder;
    public RecyclerView sticker_rv;
    public SharedPreferences sharedPref;

    /**
     * Only the iv_back view is handled; any other id is ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_actarcreate_act);
        this.sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Written under the keys AfterSplash_activity.onCreate reads back, so that screen can
        // restore gender and skin colour.
        this.sharedPref.edit().putInt("Category", AvatarUtils.gender).apply();
        this.sharedPref.edit().putString("SkinColor", AvatarUtils.skinColor).apply();
        this.sticker_rv = findViewById(R.id.rv_stickerView);
        this.sticker_rv.setLayoutManager(new GridLayoutManager(this, 2));
        // Same folder rule as AfterSplash_activity: MALE picks man_sticker, any other value
        // woman_sticker.
        this.stickerFolder = AvatarUtils.gender == AvatarUtils.MALE ? "sticker/man_sticker" : "sticker/woman_sticker";
        try {
            this.stickerFiles = getAssets().list(this.stickerFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Mutable ARGB_8888 copies are written, not the AvatarUtils bitmaps themselves; both
        // firstAvatar and secondAvatar must be set before this activity starts, and the writes run
        // on the main thread.
        saveAvatarPng(AvatarUtils.firstAvatar.copy(Bitmap.Config.ARGB_8888, true), AvatarUtils.firstAvatarName);
        saveAvatarPng(AvatarUtils.secondAvatar.copy(Bitmap.Config.ARGB_8888, true), AvatarUtils.secondAvatarName);
        // The loader is shown first and loading begins 100 ms later from a runnable posted to the
        // main looper.
        showLoaderDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                After_avtarCreate.this.startLoadingStickers();
            }
        }, 100L);
    }

    public final void startLoadingStickers() {
        loadStickersAsync(this);
    }

    /**
     * The Handler is bound to the main looper so the callback leaves the executor thread; a new
     * executor is created for each call.
     */
    public void loadStickersAsync(Context context) {
        Handler handler = new Handler(context.getMainLooper());
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> loadStickerBitmaps(handler, context, executor));
    }

    // Runs on the executor; UI updates are posted to the main thread. The list is cleared here,
    // before the adds, so a late clear can't empty the loaded list.
    public final void loadStickerBitmaps(Handler handler, Context context, ExecutorService executor) {
        AvatarUtils.stickerBitmaps.clear();
        try {
            // A failing asset stops the loop: bitmaps added before it are kept, the rest are
            // skipped, and the main-thread callback still runs.
            for (String imgName : this.stickerFiles) {
                AvatarUtils.stickerBitmaps.add(new BitmapLoader().load(context, this.stickerFolder + "/" + imgName));
            }
        } catch (Exception e) {
            Log.e("TAG", "run: " + e);
        }
        // Posting to the main thread is needed because onStickersLoaded touches views and the
        // dialog.
        handler.post(() -> onStickersLoaded(context, executor));
    }

    /**
     * Order here: install the adapter, dismiss the loader, which fires onLoaderDismissed, raise
     * stickersLoaded, start saving PNGs, request a banner ad, then shut the executor down.
     */
    public final void onStickersLoaded(Context context, ExecutorService executor) {
        this.adapter = new StickerAdapter(context, AvatarUtils.stickerBitmaps, this.stickerFolder, this.stickerFiles);
        this.sticker_rv.setAdapter(this.adapter);
        this.loaderDialog.dismiss();
        stickersLoaded = true;
        new SaveStickersTask().execute(new Void[0]);
        new AdUtils().loadBanner(this, findViewById(R.id.adSpaceBackground), findViewById(R.id.adFrameTiny), "your_creation_banner");
        // shutdown lets the already finished task end without interrupting it; no further work is
        // accepted.
        executor.shutdown();
    }

    /**
     * Writes stickers under the indexed names AfterSplash_activity.loadStickersFromStorage looks
     * up: sticker0.png, sticker1.png and so on, in list order.
     */
    public class SaveStickersTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            // Clearing first removes stale higher indexes: if 12 stickers were saved before and 10
            // are saved now, sticker10.png and sticker11.png are deleted rather than left behind.
            After_avtarCreate.this.deleteOldStickers();
            for (int i = 0; i < AvatarUtils.stickerBitmaps.size(); i++) {
                After_avtarCreate.this.saveStickerPng(i, AvatarUtils.stickerBitmaps.get(i));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    public void deleteOldStickers() {
        // Resolves to <dataDir>/stickers, the same directory AfterSplash_activity builds by string
        // concatenation.
        File myStickers = new File(getApplicationInfo().dataDir, "/stickers/");
        if (myStickers.isDirectory()) {
            for (String stickerName : myStickers.list()) {
                new File(myStickers, stickerName).delete();
            }
        }
    }

    /**
     * Creates the directory on first use and overwrites any existing file at that index.
     */
    public void saveStickerPng(int index, Bitmap img) {
        File mydir = new File(getApplicationInfo().dataDir, "/stickers/");
        if (!mydir.exists()) {
            mydir.mkdirs();
        }
        File fileWithinMyDir = new File(mydir, "sticker" + index + ".png");
        try {
            FileOutputStream out = new FileOutputStream(fileWithinMyDir);
            // PNG is lossless, so the quality value 80 is ignored by compress.
            img.compress(Bitmap.CompressFormat.PNG, 80, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a transparent, title-less loader dialog; the copied window attributes are set to
     * WRAP_CONTENT width and height.
     */
    public void showLoaderDialog() {
        this.loaderDialog = new Dialog(this, R.style.NormalDialog);
        this.loaderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(this.loaderDialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.loaderDialog.setContentView(R.layout.dialog_avatar_loader);
        this.loaderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither back nor an outside touch closes it; in this class only onStickersLoaded
        // dismisses it.
        this.loaderDialog.setCancelable(false);
        this.loaderDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(this.loaderDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.loaderDialog.show();
        // The copied attributes are applied only after show(), once the dialog window is
        // displayed.
        this.loaderDialog.getWindow().setAttributes(layoutParams);
        this.loaderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                After_avtarCreate.this.onLoaderDismissed(dialogInterface);
            }
        });
    }

    /**
     * When the FullScreenOnOff preference is on, immersive sticky mode with a hidden navigation
     * bar is applied again after the dialog closes.
     */
    public final void onLoaderDismissed(DialogInterface dialogInterface) {
        if (AppPrefs.getInstance().getBoolean("FullScreenOnOff", false)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the Share_act request from onStickerSelected; the null check covers a return
        // before the adapter was created.
        if (requestCode == 123 && this.adapter != null) {
            this.adapter.enabled = true;
        }
        // Checked independently of the request code: a result equal to AvatarUtils.resultCode is
        // passed on to this activity's caller and the activity finishes.
        if (resultCode == AvatarUtils.resultCode) {
            setResult(AvatarUtils.resultCode);
            finish();
        }
    }

    /**
     * Writes <dataDir>/avatar/<imgName>.png, the path AfterSplash_activity.loadAvatarBitmap
     * decodes, overwriting any file already there.
     */
    public final void saveAvatarPng(Bitmap img, String imgName) {
        File mydir = new File(StringUtils.appendBoth(new StringBuilder(), getApplicationInfo().dataDir, "/avatar/"));
        if (!mydir.exists()) {
            mydir.mkdirs();
        }
        File fileWithinMyDir = new File(mydir, StringUtils.concat(imgName, ".png"));
        try {
            FileOutputStream out = new FileOutputStream(fileWithinMyDir);
            img.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStickerSelected(int position, Bitmap bitmap) {
        // The sticker reaches Share_act through the static AvatarUtils.avatarBitmap; unlike
        // AfterSplash_activity, screenMode is left unchanged.
        AvatarUtils.avatarBitmap = bitmap;
        startActivityForResult(new Intent(this, Share_act.class), 123);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
