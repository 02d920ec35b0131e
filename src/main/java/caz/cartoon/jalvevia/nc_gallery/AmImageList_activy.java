/*
 * Lets the user pick one image of a folder, crop it and hand the result on to the filter screen.
 * onCreate reads the "folderPath" and "folderName" extras and loads matching MediaStore rows
 * through loadImages. It shows them in reverse cursor order in a three-column grid whose adapter
 * calls back onPicClicked. The click starts UCrop; onActivityResult then takes UCrop's output,
 * shrinks it with decodeSampledBitmap and calculateInSampleSize, and opens the next screen after
 * an interstitial. A local broadcast with action "meuDisplay" finishes the activity while it
 * exists.
 */
package caz.cartoon.jalvevia.nc_gallery;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import caz.cartoon.jalvevia.GlobalClass;
import caz.cartoon.jalvevia.R;
import caz.cartoon.jalvevia.ToonFilter_Activy;

import com.calnenor.adsdk.ads.AdUtils;
import com.calnenor.adsdk.ads.InterstitialAdManager;
import com.yalantis.ucrop.UCrop;

import prefs.AppPrefs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import gallery.GalleryImage;
import gallery.ImageAdapter;
import gallery.ItemClickListener;
import gallery.ItemHolder;

/**
 * Shows the images of one folder. A picked image is cropped with UCrop, decoded into
 * globalClass.croppedPhoto, and then ToonFilter_Activy is opened.
 */
public class AmImageList_activy extends AppCompatActivity implements ItemClickListener {
    public RecyclerView recyclerView;
    public ProgressBar loader;
    /**
     * Holds this activity; startCrop casts it back to Activity to launch UCrop.
     */
    public Context context;
    public ArrayList<GalleryImage> images;
    public TextView folderNameView;
    public String folderPath;
    /**
     * Path of the most recently clicked image, set just before cropping starts.
     */
    public String selectedPath;
    public GlobalClass globalClass;
public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        finish();
    }
};

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onFolderClicked( String folderName, String folderName2) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.activy_image_display);
        globalClass = GlobalClass.getInstance2();
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AmImageList_activy.this.onBackClick(view);
            }
        });
        TextView textView = findViewById(R.id.foldername);
        this.folderNameView = textView;
        textView.setText(getIntent().getStringExtra("folderName"));
        // Used as a substring pattern in loadImages rather than an exact folder match.
        this.folderPath = getIntent().getStringExtra("folderPath");
        this.images = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recyclerImage);
        this.recyclerView = recyclerView;
        recyclerView.hasFixedSize();
        this.loader = findViewById(R.id.loader);
        if (this.images.isEmpty()) {
            this.loader.setVisibility(View.VISIBLE);
            ArrayList<GalleryImage> loadImages = loadImages(this.folderPath);
            this.images = loadImages;
            ImageAdapter imageAdapter = new ImageAdapter(loadImages, this, this);
            StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            this.recyclerView.setLayoutManager(sgm);
            this.recyclerView.setAdapter(imageAdapter);
            this.loader.setVisibility(View.GONE);
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter("meuDisplay"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested again on every resume, so the banner reloads whenever the screen returns.
        new AdUtils().loadBanner(this, findViewById(R.id.adSpaceBackground), findViewById(R.id.adFrameTiny),"select_image_banner");

    }

    @Override
    public void onPicClicked(ItemHolder holder, int position, ArrayList imageList) {
        // imageList is a raw list whose elements are cast to GalleryImage, so the adapter must
        // supply GalleryImage items; the _data path is wrapped in a Uri only to be turned back
        // into text in startCrop.
        this.selectedPath = ((GalleryImage) imageList.get(position)).getPath();
        startCrop(Uri.parse(this.selectedPath));
    }

    public final void startCrop(Uri imageToCropUri) {
        // String.valueOf on a Uri parsed from a plain path yields that path again, so the source
        // becomes a file Uri of the image; the destination is a new cache file named "Crop" plus
        // the current Date's text, which changes once per second.
        UCrop crop = UCrop.of(Uri.fromFile(new File(String.valueOf(imageToCropUri))), Uri.fromFile(new File(getCacheDir(), "Crop" + new Date(System.currentTimeMillis()))));
        UCrop.Options cro = new UCrop.Options();
        cro.setCompressionQuality(100);
        // Free-style crop lets the user resize the crop frame without a fixed aspect ratio.
        cro.setFreeStyleCropEnabled(true);
        cro.setStatusBarColor(Color.parseColor("#000000"));
        cro.setToolbarColor(Color.parseColor("#ffffff"));
        cro.setActiveWidgetColor(Color.parseColor("#FF007D"));
        cro.setToolbarWidgetColor(Color.parseColor("#000000"));
        cro.setCropGridRowCount(1);
        cro.setCropGridColumnCount(1);
        crop.withOptions(cro);
        // UCrop is started for a result, and the answer arrives in onActivityResult under
        // UCrop.REQUEST_CROP.
        crop.start((Activity) this.context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri resultUri;
        // Continues only for RESULT_OK with UCrop's request code and a non-null output Uri.
        if (resultCode != Activity.RESULT_OK || requestCode != UCrop.REQUEST_CROP || data == null || (resultUri = UCrop.getOutput(data)) == null) {
            return;
        }
        // If decoding throws, the filter screen does not open. A null from decodeSampledBitmap is
        // stored as it is.
        try {
            globalClass.croppedPhoto = decodeSampledBitmap(resultUri);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Kept in a field that the ad callback's lambda reads when it runs.
        toMain =new Intent(context, ToonFilter_Activy.class);
        toMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        new AdUtils().showInterstitial("true", AmImageList_activy.this, false, () -> startActivity(toMain));

    }
public Intent toMain;
    /**
     * Rounds the ratio down to an integer, then down to the highest power of two not above it:
     * 4.032 gives 4 and then 4, 3.2 gives 3 and then 2, and a value below 1 gives 0, which is
     * turned into 1.
     */
    public static int calculateInSampleSize(double actualSize) {
        int inSampleSize = (int) Math.floor(actualSize);
        int power2SampleRatio = Integer.highestOneBit(inSampleSize);

        if (power2SampleRatio == 0) {
            inSampleSize = 1;
        } else {
            inSampleSize = power2SampleRatio;
        }
        return inSampleSize;
    }
    /**
     * Decodes twice: first only the bounds, then the pixels with a sample size that brings the
     * longer side near 1000; a 4032x3024 image gives ratio 4.032, sample size 4 and a 1008x756
     * bitmap, and unreadable bounds give null.
     */
    public Bitmap decodeSampledBitmap(Uri imageUri) throws IOException {
        Bitmap bitmap;
        InputStream input = getContentResolver().openInputStream(imageUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(input, null, options);
        input.close();
        // The bounds decode leaves -1 in outWidth or outHeight when it cannot read the data, and
        // no pixel decode is tried then.
        if ((options.outWidth == -1) || (options.outHeight == -1))
            return null;
        int originalSize = (options.outHeight > options.outWidth) ? options.outHeight : options.outWidth;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        double sampleSize = 1.0;
        // Images whose longer side is 1000 or less keep ratio 1.0 and decode at full size.
        if (originalSize > 1000) {
            sampleSize = (double) originalSize / (double) 1000;
        }
        opts.inSampleSize = calculateInSampleSize(sampleSize);

        opts.inDither = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // A second stream is opened because the first one was consumed and closed by the bounds
        // pass.
        input = getContentResolver().openInputStream(imageUri);
        bitmap = BitmapFactory.decodeStream(input, null, opts);
        input.close();
        return bitmap;


    }

    /**
     * Returns a GalleryImage with name, path and size for every MediaStore image whose _data
     * contains folderPath anywhere, so files in subfolders below it match too; on success the list
     * is in reverse cursor order.
     */
    public ArrayList<GalleryImage> loadImages(String folderPath) {
        ArrayList<GalleryImage> images = new ArrayList<GalleryImage>();
        ArrayList<GalleryImage> revesedImages = new ArrayList();
        Uri allimagesuri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"_data", "_display_name", "_size"};
        // A null sort order leaves row order to the provider's default.
        Cursor cursor = getContentResolver().query(allimagesuri, projection, "_data like ? ", new String[]{"%" + folderPath + "%"}, null);
        // A null or empty cursor throws inside the try, which yields an empty list. A failure
        // partway returns what was read so far, not reversed, and closes the cursor.
        try {
            cursor.moveToFirst();
            do {
                GalleryImage image = new GalleryImage();
                String name = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                String datapath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                String size = cursor.getString(cursor.getColumnIndexOrThrow("_size"));

                image.setName(name);
                image.setPath(datapath);
                image.setSize(size);
                images.add(image);
            } while (cursor.moveToNext());
            cursor.close();

            // Copies from the last row to the first, so the final cursor row comes first in the
            // grid.
            for (int j = images.size() - 1; j > -1; j--) {
                revesedImages.add(images.get(j));
            }
            return revesedImages;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return images;
        }
    }

    @Override

    public void onBackPressed() {
        // Only the exact value "yes" shows an interstitial, and then finishing waits for its close
        // callback; any other value, including a missing one, finishes at once.
        if(AppPrefs.getInstance().getString("BackAdsOnOff", "").equals("yes")){
            new AdUtils().showInterstitial("true", this, true,new InterstitialAdManager.OnAdClosedListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        }
        else{
            finish();
        }

    }

    @Override
    public void onDestroy() {

        // Unregisters the receiver registered in onCreate before super.onDestroy runs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();

    }
}
