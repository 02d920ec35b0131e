/*
 * Holds the images of one layer; the constructor sets both images to the given bitmap and leaves
 * color at 0.
 */
package model;

import android.graphics.Bitmap;

/**
 * One layer of the avatar: the image as loaded, the image as shown, and the colour it is shown in
 * (0 while untinted).
 */
public class AvatarPart {
    public Bitmap original;
    public Bitmap bitmap;
    public int color;

    public AvatarPart(Bitmap bitmap) {
        this.original = bitmap;
        this.bitmap = bitmap;
    }
}
