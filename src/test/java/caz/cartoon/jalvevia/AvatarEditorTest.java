package caz.cartoon.jalvevia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import avatar.AvatarUtils;
import loaders.BitmapLoader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarEditorTest {
    @Test
    public void probe() {
        AppFlow.phone();
        for (String g : new String[]{"man", "woman"}) for (String f : new String[]{"b_hair1", "face", "eye1", "glass", "t_face", "t_hair", "hat"}) {
            for (int i = 1; i <= 3; i++) {
                Bitmap b = new BitmapLoader().load(org.robolectric.RuntimeEnvironment.getApplication(), g + "/" + f + "/" + i + ".png");
                if (b == null) { System.out.println(g + f + i + " null"); continue; }
                int w = b.getWidth(), h = b.getHeight();
                StringBuilder sb = new StringBuilder(g + "/" + f + "/" + i + " " + w + "x" + h + ":");
                for (int y = 0; y < h; y += h / 8) { sb.append("\n "); for (int x = 0; x < w; x += w / 8) sb.append(String.format("%08x ", b.getPixel(x, y))); }
                System.out.println(sb);
            }
        }
    }
}
