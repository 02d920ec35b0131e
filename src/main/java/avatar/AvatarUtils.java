/*
 * Builds the avatar from layered AvatarPart images and keeps, in static fields, the choices and
 * bitmaps the avatar screens pass along. loadPart reads a part from assets, paintPart recolours it
 * from its untouched original, and composeAvatar flattens the grid of parts, which composeHead and
 * composeBody then shrink. The static state lives for the whole process, so every screen reads and
 * overwrites the same values.
 */
package avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import java.util.ArrayList;

import loaders.BitmapLoader;
import model.AvatarPart;

/**
 * Loads, tints and composes the avatar layers, and holds what the avatar screens hand to each
 * other.
 */
public class AvatarUtils {
    public static final int MALE = 0;
    public static final int FEMALE = 1;
    /**
     * MALE or FEMALE, -1 until one is chosen; stored as "Category".
     */
    public static int gender = -1;
    public static String skinColor = "#ffe5d2";
    /**
     * Result that closes every avatar screen on its way back.
     */
    public static int resultCode = 5;
    /**
     * 1 hides Share_act's home button.
     */
    public static int screenMode = 0;

    public static final String firstAvatarName = "avatar1";
    public static final String secondAvatarName = "avatar2";
    /**
     * The composed avatar, its smaller copy, and a still smaller one; set on Done.
     */
    public static Bitmap firstAvatar;
    public static Bitmap secondAvatar;
    public static Bitmap bodyImage;
    /**
     * The sticker Share_act shows and shares.
     */
    public static Bitmap avatarBitmap;
    public static ArrayList<Bitmap> stickerBitmaps = new ArrayList<>();

    public static Bitmap loadBitmap(Context context, String folder, String name) {
        // The folder and name are joined with a slash, so folder "hair" and name "2.png" give
        // "hair/2.png"; a missing or undecodable asset gives null.
        return new BitmapLoader().load(context, folder + "/" + name);
    }

    /**
     * Keeps the loaded pixels as the part's original; a part already tinted shows the new image in
     * its colour.
     */
    public static void loadPart(AvatarPart part, Context context, String folder, String name) {
        // original must be set before paintPart runs, because paintPart tints from it; bitmap
        // starts as the raw image so an untinted part (color 0) shows as loaded, and a failed load
        // leaves both null.
        part.original = loadBitmap(context, folder, name);
        part.bitmap = part.original;
        if (part.color != 0) {
            paintPart(part, part.color);
        }
    }

    /**
     * Recolours the original, so a new colour replaces the previous one; transparency is kept.
     */
    public static void paintPart(AvatarPart part, int color) {
        // The colour is stored even when there is no image, so a later loadPart still applies it.
        part.color = color;
        if (part.original == null) {
            return;
        }
        // Each call draws into a fresh bitmap and leaves original alone, so tints never stack: red
        // and then blue gives plain blue.
        Bitmap out = Bitmap.createBitmap(part.original.getWidth(), part.original.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // With SRC_ATOP and an opaque colour, each pixel takes the colour at its own alpha, so
        // shading inside the layer turns flat while transparent pixels stay empty.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        new Canvas(out).drawBitmap(part.original, 0, 0, paint);
        part.bitmap = out;
    }

    /**
     * Draws every part, row by row, onto one bitmap the size of the first part; null when no part
     * has an image.
     */
    public static Bitmap composeAvatar(AvatarPart[][] parts) {
        Bitmap result = null;
        Canvas canvas = null;
        for (AvatarPart[] row : parts) {
            for (AvatarPart part : row) {
                if (part == null || part.bitmap == null) {
                    continue;
                }
                // The canvas is created lazily at the size of the first part that has an image;
                // later parts are drawn at the top-left corner and clipped to it, and later rows
                // and columns land on top.
                if (result == null) {
                    result = Bitmap.createBitmap(part.bitmap.getWidth(), part.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(result);
                }
                canvas.drawBitmap(part.bitmap, 0, 0, null);
            }
        }
        return result;
    }

    public static Bitmap composeHead(AvatarPart[][] parts) {
        return scaled(composeAvatar(parts), 2);
    }

    public static Bitmap composeBody(AvatarPart[][] parts) {
        return scaled(composeAvatar(parts), 4);
    }

    private static Bitmap scaled(Bitmap bitmap, int divisor) {
        if (bitmap == null) {
            return null;
        }
        // Integer division can reach 0, which createScaledBitmap rejects, so each side is kept at
        // least 1: a 3-pixel side divided by 4 becomes 1, and an 800×600 avatar becomes 400×300
        // for the head and 200×150 for the body.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / divisor), Math.max(1, bitmap.getHeight() / divisor), true);
    }
}
