/*
 * Checks the static layer helpers in AvatarUtils on real face assets and on small made-up parts,
 * with native graphics so pixel reads return real values. part fills an opaque stripe of the given
 * width from column 0 and leaves the rest transparent, so the colour found at a column shows which
 * layer ended up on top.
 */
package caz.cartoon.jalvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import avatar.AvatarUtils;
import model.AvatarPart;

/** The layer rules the avatar editors rest on: tinting, composing and the smaller copies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarUtilsTest {

    private static Bitmap asset(String folder, String name) {
        return AvatarUtils.loadBitmap(RuntimeEnvironment.getApplication(), folder, name);
    }

    /** A part whose image is {@code color} on the left {@code width} columns of a 16x16 square. */
    private static AvatarPart part(int color, int width) {
        // ARGB_8888 keeps full colour and alpha, so setPixel and getPixel round-trip exactly.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // Uncovered columns must be transparent so that lower layers show through them.
        bitmap.eraseColor(Color.TRANSPARENT);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < 16; y++) {
                bitmap.setPixel(x, y, color);
            }
        }
        return new AvatarPart(bitmap);
    }

    @Test
    public void tintRecoloursTheOriginalSoASecondColourReplacesTheFirst() {
        // The part starts with no bitmap; loadPart fills both the original and the shown bitmap.
        AvatarPart face = new AvatarPart(null);
        AvatarUtils.loadPart(face, RuntimeEnvironment.getApplication(), "man/face", "1.png");
        AvatarUtils.paintPart(face, Color.RED);
        // Painting a second time replaces the first colour instead of mixing with it, which shows
        // the tint is worked out from the untouched original.
        AvatarUtils.paintPart(face, 0xff2040c0);
        assertEquals(0xff2040c0, face.bitmap.getPixel(100, 100));
        assertEquals(Color.TRANSPARENT, face.bitmap.getPixel(0, 0));
        assertTrue(face.original.sameAs(asset("man/face", "1.png")));

        // Another variant loaded into the tinted part keeps its own pixels and shows in the colour.
        AvatarUtils.loadPart(face, RuntimeEnvironment.getApplication(), "man/face", "3.png");
        assertTrue(face.original.sameAs(asset("man/face", "3.png")));
        assertEquals(0xff2040c0, face.bitmap.getPixel(100, 100));
    }

    @Test
    public void composeDrawsRowsInOrderAndDerivesTheSmallerCopies() {
        // Rows draw in order, later rows on top: red covers columns 0-15, blue 0-7, green 0-3, so
        // columns 0-3 read green, 4-7 blue and 8-15 red; the part with a null image is skipped
        // without failing.
        AvatarPart[][] layers = {{part(Color.RED, 16)}, {part(Color.BLUE, 8), new AvatarPart(null)}, {part(Color.GREEN, 4)}};
        Bitmap avatar = AvatarUtils.composeAvatar(layers);
        assertEquals(Color.GREEN, avatar.getPixel(2, 5));
        assertEquals(Color.BLUE, avatar.getPixel(6, 5));
        assertEquals(Color.RED, avatar.getPixel(12, 5));

        // The head and body images are the composition at a half and a quarter of its size.
        Bitmap head = AvatarUtils.composeHead(layers);
        Bitmap body = AvatarUtils.composeBody(layers);
        assertEquals(8, head.getWidth());
        assertEquals(8, head.getHeight());
        assertEquals(4, body.getWidth());
        assertEquals(4, body.getHeight());
        // At a quarter size, body column x covers source columns 4x to 4x+3: column 0 green, 1
        // blue, 2 and 3 red; at half size, head column 2x covers 4x and 4x+1, giving the same
        // colours.
        int[] expected = {Color.GREEN, Color.BLUE, Color.RED, Color.RED};
        for (int x = 0; x < 4; x++) {
            assertEquals(expected[x], body.getPixel(x, 1));
            assertEquals(expected[x], head.getPixel(2 * x, 1));
        }
    }
}
