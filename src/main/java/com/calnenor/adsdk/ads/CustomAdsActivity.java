/*
 * Shows a full-screen custom ad screen that loads a native ad into a container and can show a
 * random round image. Its two close buttons stay disabled during a countdown whose length comes
 * from AppPrefs. Each exit path (back press, tapping the ad container, or either close button)
 * finishes the activity. Unless the screen was opened as a back ad, each exit first calls
 * InterstitialAdManager's shared close listener. The countdown runnable reposts itself on the
 * handler each second until onDestroy removes it.
 */
package com.calnenor.adsdk.ads;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ads.ui.AdUtils;
import databinding.CustomAdsBinding;
import prefs.AppPrefs;

import java.util.Random;

public class CustomAdsActivity extends AppCompatActivity {
    public CustomAdsBinding binding;
    /**
     * Stays false unless the launching intent carries an isBackAds extra; when true, every exit
     * skips the interstitial close callback.
     */
    public boolean isBackAdsEnabled = false;
    public Runnable countdownRunnable;
    public Handler handler = new Handler();
    /**
     * Seconds still shown on both close buttons; decremented by the countdown runnable until it
     * reaches zero.
     */
    public int secondsLeft = 0;

    public final void showRandomImage() {
        binding.defaultLayout.setVisibility(View.GONE);
        binding.customLayout.setVisibility(View.VISIBLE);
        // Picks a uniform index into ROUND_IMAGES; nextInt throws if the array is empty.
        int randomIndex = new Random().nextInt(AdUtils.ROUND_IMAGES.length);
        int randomImage = AdUtils.ROUND_IMAGES[randomIndex];

        Glide.with(this).asBitmap().load(randomImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.customImage);
    }

    @Override
    public void onBackPressed() {
        // Back press ignores the countdown, so the screen can close before the close buttons are
        // enabled.
        if (!isBackAdsEnabled) {
            if (InterstitialAdManager.onAdClosedListener != null) {
                InterstitialAdManager.onAdClosedListener.onAdClosed();
            }
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppPrefs.getInstance().getBoolean("FullScreenOnOff", true)) {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CustomAdsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getIntent() != null && getIntent().hasExtra("isBackAds")) {
            // Because hasExtra was checked, the default true is used only when the extra exists
            // but is not a boolean.
            isBackAdsEnabled = getIntent().getBooleanExtra("isBackAds", true);
        }
        AdUtils.loadCustomNative(this, binding.adContainer, AdUtils.TYPE_CONTAINER);

        if (AppPrefs.getInstance().getBoolean("CustomLayout", false)) {
            showRandomImage();
        }

        // CustomTime is stored in seconds; it is turned into milliseconds here and divided back
        // for the labels, so the default 4 shows Close (4).
        int customDisplayTime = AppPrefs.getInstance().getInt("CustomTime", 4) * 1000;
        binding.closeButton.setText("Close (" + customDisplayTime / 1000 + ")");
        binding.closeButton.setEnabled(false);
        binding.closeButton.setAlpha(0.7f);
        binding.secondCloseButton.setText("Close (" + customDisplayTime / 1000 + ")");
        binding.secondCloseButton.setEnabled(false);
        binding.secondCloseButton.setAlpha(0.7f);
        secondsLeft = customDisplayTime / 1000;
        // Ticks once per second; the close buttons are enabled when the count reaches zero.
        countdownRunnable = () -> {
            if (secondsLeft > 0) {
                binding.closeButton.setText("Close (" + secondsLeft + ")");
                binding.secondCloseButton.setText("Close (" + secondsLeft + ")");
                // Reposts before decrementing. With secondsLeft 4, the labels read 4, 3, 2, 1 at
                // about 0, 1, 2 and 3 seconds, and the buttons enable at about 4 seconds.
                handler.postDelayed(countdownRunnable, 1000);
                secondsLeft--;
            } else {
                binding.closeButton.setText("Close Now");
                binding.closeButton.setEnabled(true);
                binding.closeButton.setAlpha(1f);
                binding.secondCloseButton.setText("Close Now");
                binding.secondCloseButton.setEnabled(true);
                binding.secondCloseButton.setAlpha(1f);
            }
        };
        // A zero delay still queues the first tick on the main looper rather than running it
        // inside onCreate.
        handler.postDelayed(countdownRunnable, 0);

        // Tapping the ad container closes the screen at once, with the same close-listener rule as
        // the buttons.
        binding.adContainer.setOnClickListener(v -> {
            if (!isBackAdsEnabled) {
                if (InterstitialAdManager.onAdClosedListener != null) {
                    InterstitialAdManager.onAdClosedListener.onAdClosed();
                }
            }
            finish();
        });

        binding.closeButton.setOnClickListener(v -> {
            if (!isBackAdsEnabled) {
                if (InterstitialAdManager.onAdClosedListener != null) {
                    InterstitialAdManager.onAdClosedListener.onAdClosed();
                }
            }
            finish();
        });

        binding.secondCloseButton.setOnClickListener(v -> {
            if (!isBackAdsEnabled) {
                if (InterstitialAdManager.onAdClosedListener != null) {
                    InterstitialAdManager.onAdClosedListener.onAdClosed();
                }
            }
            finish();
        });
    }

    @Override
    public void onDestroy() {
        if (handler != null && countdownRunnable != null) {
            // Drops the pending tick so the runnable cannot update the binding after the activity
            // is destroyed.
            handler.removeCallbacks(countdownRunnable);
        }
        super.onDestroy();
    }
}
