/*
 * Shows the bitmap held in AvatarUtils.avatarBitmap, saves it once as a PNG in a public Pictures
 * folder, and shares it to a chosen app. On first creation, onCreate runs saveBitmap, which builds
 * the path from the app folder name and a timestamp through createTimestamp, buildImagePath and
 * createPicturesFolder, then asks the media scanner to index the file. Sharing writes a separate
 * copy through the content resolver instead of reusing the saved file. Back and home follow the
 * BackAdsOnOff pref, and back also resets AvatarUtils.screenMode to 0.
 */
package caz.cartoon.jalvevia;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.calnenor.adsdk.ads.AdUtils;
import com.calnenor.adsdk.ads.InterstitialAdManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

import avatar.AvatarUtils;
import prefs.AppPrefs;

public class Share_act extends AppCompatActivity {
    /**
     * Static, so once a save has succeeded it stays true for the rest of the process, across
     * later instances.
     */
    public static boolean shareFinish = false;
    public ImageView stickerView;

    /**
     * Names the file after the current time, to the second, using the pattern shown. If formatting
     * throws, the fallback is the hex of a random UUID's hash; for example, a hash of -1 gives
     * ffffffff.
     */
    public String createTimestamp() {
        try {
            return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(Calendar.getInstance().getTime());
        } catch (Exception e) {
            return Integer.toHexString(UUID.randomUUID().hashCode());
        }
    }

    /**
     * Returns the absolute path of that folder under the shared Pictures directory, creating it
     * and any missing parents first; a null name returns null without touching storage.
     */
    public String createPicturesFolder(String folderName) {
        if (folderName == null) {
            return null;
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Joins the folder path, a slash and the file name; with a null folder name, StringBuilder
     * appends the text null in its place.
     */
    public String buildImagePath(String folderName, String fileName, String extension) {
        StringBuilder sb = new StringBuilder();
        sb.append(createPicturesFolder(folderName));
        sb.append("/");
        sb.append(fileName);
        return StringUtils.appendBoth(new StringBuilder(sb.toString()), ".", extension);
    }

    /**
     * The media scan and shareFinish = true run only once the file is written; a write error is
     * printed and told to the user.
     */
    public final void saveBitmap(Bitmap bitmap) {
        String buildImagePath = buildImagePath(getApplicationContext().getString(R.string.app_name_dir), createTimestamp(), "png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(buildImagePath);
            // Bitmap ignores the quality argument for lossless PNG, so 100 has no effect on the
            // output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Once the stream is closed, both a scan broadcast and a MediaScannerConnection scan
            // are issued for the same path.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(buildImagePath));
            intent.setData(uri);
            sendBroadcast(intent);
            Toast.makeText(getApplicationContext(), "Image Saved!", Toast.LENGTH_SHORT).show();
            scanMediaFile(buildImagePath);
            shareFinish = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved!", Toast.LENGTH_SHORT).show();
        } catch (IOException e2) {
            e2.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved!", Toast.LENGTH_SHORT).show();
        }
    }

    // Writes the avatar bitmap to a new MediaStore entry and shares that entry.
    public void shareImage(String targetPackage, boolean restrictToPackage) {
        try {
            Toast.makeText(this, "Please Wait !", Toast.LENGTH_SHORT).show();
            // The text extra carries the app name and a store link built from the package name.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            StringBuilder sb = StringUtils.newBuilder("I love ");
            sb.append(getApplicationContext().getString(R.string.app_name));
            sb.append(" App. Try it \n https://play.google.com/store/apps/details?id=");
            sb.append(getPackageName());
            intent.putExtra("android.intent.extra.TEXT", sb.toString());
            ContentValues contentValues = new ContentValues();
            contentValues.put("title", "title");
            contentValues.put("mime_type", "image/png");
            // Each share inserts a new row, titled title, into external images, so repeated shares
            // add repeated entries.
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                OutputStream outputStream = getContentResolver().openOutputStream(uri);
                // Reads the static avatar bitmap, not the file saveBitmap wrote, so the two copies
                // are written independently.
                AvatarUtils.avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
            } catch (Exception e) {
                System.err.println(e.toString());
                // Nothing is shared without the written image.
                return;
            }
            intent.putExtra("android.intent.extra.STREAM", uri);
            if (restrictToPackage) {
                intent.setPackage(targetPackage);
            }
            startActivity(Intent.createChooser(intent, "Share Image"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void scanMediaFile(String path) {
        // The MIME types and the callback are null, so the scanner infers the type from the file
        // and reports no completion back.
        MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
    }

    class BackAdClosedListener implements InterstitialAdManager.OnAdClosedListener {
        BackAdClosedListener() {
        }

        @Override
        public void onAdClosed() {
            Share_act.this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Reset before the ad decision, so screenMode is 0 whether the screen finishes now or
        // after the ad closes.
        AvatarUtils.screenMode = 0;
        if (AppPrefs.getInstance().getString("BackAdsOnOff", "").equals("yes")) {
            new AdUtils().showInterstitial("true", this, true, new BackAdClosedListener());
            return;
        }
        finish();
    }

    public void onClick(View view) {
        final Intent intent;
        String targetPackage;
        boolean restrictToPackage;
        // Home is handled inline with the same BackAdsOnOff rule as back; the intent is final so
        // the anonymous close listener can capture it.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.iv_fb:
                targetPackage = "com.facebook.katana";
                restrictToPackage = true;
                break;
            case R.id.iv_home:
                intent = new Intent(this, SelectCategory_Act.class);
                if (AppPrefs.getInstance().getString("BackAdsOnOff", "").equals("yes")) {
                    new AdUtils().showInterstitial("true", this, true, new InterstitialAdManager.OnAdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            Share_act.this.startActivity(intent);
                            Share_act.this.finish();
                        }
                    });
                    return;
                }
                startActivity(intent);
                finish();
                return;
            case R.id.iv_insta:
                targetPackage = "com.instagram.android";
                restrictToPackage = true;
                break;
            case R.id.iv_more:
                // An empty package with no restriction leaves every app that accepts the send in
                // the chooser.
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
        setContentView( R.layout.share_avtar);
        this.stickerView = findViewById(R.id.iv_sticker);
        this.stickerView.setImageBitmap(AvatarUtils.avatarBitmap);
        // Saved on the first creation only, so a recreation writes no second copy.
        if (bundle == null) {
            saveBitmap(AvatarUtils.avatarBitmap);
        }
        ImageView imageView = findViewById(R.id.iv_home);
        // Mode 1 hides the home button; any other value leaves it shown.
        if (AvatarUtils.screenMode == 1) {
            imageView.setVisibility(View.GONE);
        }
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
        // Same banner loading as the other share screens, under its own placement key.
        adUtils.loadBanner(this, cardView, linearLayout, "share_avatar_banner");
    }
}
