// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), an OpenGL ES renderer that can't run
// under Robolectric (no EGL10): it holds the image and filter and hands the image back unfiltered;
// saveToPictures writes that bitmap to Pictures/<folder>/<name> as JPEG.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    private GPUImageFilter filter;
    private Bitmap image;

    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }

    /**
     * The library checks OpenGL ES 2.0 support here and throws without it; this ignores the
     * context.
     */
    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return image == null ? null : image.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Saves synchronously, reporting a file URI; the library saves in the background.
     */
    public void saveToPictures(String folderName, String fileName, OnPictureSavedListener listener) {
        Bitmap bitmap = getBitmapWithFilterApplied();
        if (bitmap == null) {
            return;
        }
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
        folder.mkdirs();
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (listener != null) {
            listener.onPictureSaved(Uri.fromFile(file));
        }
    }
}
