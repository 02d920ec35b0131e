/*
 * Reads an image from the APK assets by a path relative to the assets root; try-with-resources
 * closes the stream whether decoding succeeds or not.
 */
package loaders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images from the app's assets.
 */
public class BitmapLoader {

    /**
     * Returns null when the asset is missing or cannot be decoded.
     */
    public Bitmap load(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
