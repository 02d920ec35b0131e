/*
 * Previews the shared cropped photo under one of six GPU filters and saves the chosen result. A
 * single GPUImage, gpuImage, carries the current filter and source image between clicks. Each
 * filter button resets the highlights, sets a filter and usually the source, and renders a bitmap
 * into previewImage. Save writes whatever gpuImage holds, so the last selection decides the saved
 * file. The share screen opens only after an interstitial closes. Back shows an interstitial first
 * only when AppPrefs enables it.
 */
package caz.cartoon.jalvevia;

import filters.FifthToonFilter;
import filters.FirstToonFilter;
import filters.FourthToonFilter;
import filters.SecondToonFilter;
import filters.ShaderFilter;
import filters.ThirdToonFilter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.calnenor.adsdk.ads.AdUtils;
import com.calnenor.adsdk.ads.InterstitialAdManager;
import prefs.AppPrefs;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Shows globalClass.croppedPhoto through one of six filters. filter1 is highlighted and applied on
 * start, and Save writes the current result before opening ShareGpu_creation.
 */
public class ToonFilter_Activy extends AppCompatActivity {

    /**
     * previewImage receives every rendered bitmap. backButton is routed through onBackPressed so
     * it gets the same ad gating as the system back key.
     */
    public ImageView previewImage, backButton;
    public GPUImageView gpuImageView;
    /**
     * gpuImage holds the filter and source image as state between clicks, and the save handler
     * depends on that state rather than on the preview bitmap.
     */
    public GPUImage gpuImage;
    public TextView saveButton, filterButton0, filterButton1,filterButton2,filterButton3,filterButton4,filterButton5;
    public GlobalClass globalClass;

    // Resets every filter button to the unselected background.
    public void clearFilterSelection(){
        filterButton0.setBackground(ContextCompat.getDrawable(this, R.drawable.gray_back_round));
        filterButton1.setBackground(ContextCompat.getDrawable(this, R.drawable.gray_back_round));
        filterButton2.setBackground(ContextCompat.getDrawable(this, R.drawable.gray_back_round));
        filterButton3.setBackground(ContextCompat.getDrawable(this, R.drawable.gray_back_round));
        filterButton4.setBackground(ContextCompat.getDrawable(this, R.drawable.gray_back_round));
        filterButton5.setBackground(ContextCompat.getDrawable(this, R.drawable.gray_back_round));
    }

    @Override
    public void onBackPressed() {
        // Only the exact value "yes" shows the ad. A missing key yields "" and finishes at once.
        // When the ad is shown, finish runs only in onAdClosed, after the ad is dismissed.
        if (AppPrefs.getInstance().getString("BackAdsOnOff", "").equals("yes")) {
            new AdUtils().showInterstitial("true", this, true, new InterstitialAdManager.OnAdClosedListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activy_toonfilters);
        globalClass = GlobalClass.getInstance2();
        previewImage = findViewById(R.id.gpuimageview1);
        saveButton = findViewById(R.id.Save_Btn);
        gpuImageView = findViewById(R.id.gpuimageview);
        backButton = findViewById(R.id.btn_bck);
        filterButton0 = findViewById(R.id.filter0);
        filterButton1 = findViewById(R.id.filter1);
        filterButton2 = findViewById(R.id.filter2);
        filterButton3 = findViewById(R.id.filter3);
        filterButton4 = findViewById(R.id.filter4);
        filterButton5 = findViewById(R.id.filter5);

        // gpuImage is built without a view, so each preview comes from getBitmapWithFilterApplied
        // rendering into a bitmap that is then set on previewImage.
        gpuImage = new GPUImage(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling onBackPressed, rather than finish, keeps the BackAdsOnOff check in one
                // place.
                ToonFilter_Activy.this.onBackPressed();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dir is Pictures/<app_name_dir> on shared storage. The mkdirs result is not
                // checked, so an existing folder and a failed create look the same here.
                File dir = new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
                        + "/" + ToonFilter_Activy.this.getResources().getString(R.string.app_name_dir));
                dir.mkdirs();
                // A millisecond timestamp plus ".jpg" gives each save a distinct name unless two
                // saves fall in the same millisecond.
                String fileName = System.currentTimeMillis() + ".jpg";
                // filePath is built from the same folder name and file name that saveToPictures
                // receives below.
                String filePath =  new File(dir, fileName).getPath();
                // Saves whatever filter and image gpuImage holds now, which is the output of
                // the last selected button.
                gpuImage.saveToPictures(getResources().getString(R.string.app_name_dir), fileName, null);
                // GlobalClass.savedPhotoPath and the "afilepath" extra both carry this same path.
                GlobalClass.savedPhotoPath = filePath;
                Intent intent = new Intent(getApplicationContext(), ShareGpu_creation.class);
                intent.putExtra("afilepath", filePath);
                // startActivity runs inside onAdClosed, so ShareGpu_creation opens only once the
                // interstitial has closed. The "fix" and false arguments pass to AdUtils as given.
                new AdUtils().showInterstitial("fix",ToonFilter_Activy.this, false, new InterstitialAdManager.OnAdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(intent);
                    }
                });

            }
        });

        // The first button is highlighted at once, before the delayed render fills previewImage.
        filterButton1.setBackground(ContextCompat.getDrawable(this, R.drawable.backbtn_bg));
        // Applies the first filter to the image after a short delay.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The run is posted 500 ms after onCreate. It applies the same sequence as the
                // filter1 button: filter, then source, then render.
                gpuImage.setFilter(new FirstToonFilter());
                // Every handler sets the source back to globalClass.croppedPhoto, so each filter
                // works on the unfiltered image instead of stacking on the previous result.
                gpuImage.setImage(globalClass.croppedPhoto);
                previewImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
            }
        }, 500);

        filterButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clearFilterSelection();
                filterButton0.setBackground(ContextCompat.getDrawable(ToonFilter_Activy.this, R.drawable.backbtn_bg));
                // The pass-through shader keeps a later save unfiltered, while the preview shows
                // globalClass.croppedPhoto directly with no GPU pass.
                previewImage.clearColorFilter();

                // Pass-through shader: shows the original image.
                gpuImage.setFilter(new ShaderFilter("attribute vec4 position;\n" +
                                "attribute vec4 inputTextureCoordinate;\n" +
                                " \n" +
                                "varying vec2 textureCoordinate;\n" +
                                " \n" +
                                "void main()\n" +
                                "{\n" +
                                "    gl_Position = position;\n" +
                                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                                "}",
                        "varying highp vec2 textureCoordinate;\n" +
                                " \n" +
                                "uniform sampler2D inputImageTexture;\n" +
                                " \n" +
                                "void main()\n" +
                                "{\n" +
                                "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                                "}"));
                // gpuImage.setImage is not called in this handler, so its source stays the bitmap
                // set by the previous handler or by the initial delayed run.
                previewImage.setImageBitmap(globalClass.croppedPhoto);

            }
        });

        filterButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clearFilterSelection();
                filterButton1.setBackground(ContextCompat.getDrawable(ToonFilter_Activy.this, R.drawable.backbtn_bg));

                // The order matters: setFilter and setImage both update gpuImage before
                // getBitmapWithFilterApplied renders, so the preview and any later save show this
                // pair.
                gpuImage.setFilter(new FirstToonFilter());
                gpuImage.setImage(globalClass.croppedPhoto);
                previewImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
            }
        });


        filterButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clearFilterSelection();
                filterButton2.setBackground(ContextCompat.getDrawable(ToonFilter_Activy.this, R.drawable.backbtn_bg));

                // Same sequence with SecondToonFilter. Pressing Save after this writes the
                // SecondToonFilter result.
                gpuImage.setFilter(new SecondToonFilter());
                gpuImage.setImage(globalClass.croppedPhoto);
                previewImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
            }
        });

        filterButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clearFilterSelection();
                filterButton3.setBackground(ContextCompat.getDrawable(ToonFilter_Activy.this, R.drawable.backbtn_bg));

                // Same sequence with ThirdToonFilter, starting again from the unfiltered cropped
                // photo.
                gpuImage.setFilter(new ThirdToonFilter());
                gpuImage.setImage(globalClass.croppedPhoto);
                previewImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
            }
        });

        filterButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clearFilterSelection();
                filterButton4.setBackground(ContextCompat.getDrawable(ToonFilter_Activy.this, R.drawable.backbtn_bg));

                // Same sequence with FourthToonFilter. Only the highlighted button and the filter
                // class differ between handlers.
                gpuImage.setFilter(new FourthToonFilter());
                gpuImage.setImage(globalClass.croppedPhoto);
                previewImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
            }
        });

        filterButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clearFilterSelection();
                filterButton5.setBackground(ContextCompat.getDrawable(ToonFilter_Activy.this, R.drawable.backbtn_bg));

                // Same sequence with FifthToonFilter, which is the last of the six choices.
                gpuImage.setFilter(new FifthToonFilter());
                gpuImage.setImage(globalClass.croppedPhoto);
                previewImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();

        AdUtils adUtils = new AdUtils();
        CardView adBackCardView = findViewById(R.id.adSpaceBackground);
        LinearLayout adFrameLayout = findViewById(R.id.adFrameTiny);
        // The banner is requested on every resume, including the return from ShareGpu_creation.
        adUtils.loadBanner(this, adBackCardView, adFrameLayout, "avatar_filters_banner");

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
