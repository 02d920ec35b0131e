/*
 * Runs one launch from the splash screen to Start_Activity with ConfigServer answering,
 * screenshots each screen it passes, writes the shots as PNGs to a screens folder, and asserts the
 * start layout is visible. NATIVE graphics mode makes Robolectric draw real pixels, so the shots
 * are not blank.
 */
package caz.cartoon.jalvevia;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpsServer;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The start command (README): runs the app from its launcher with the config server stand-in and
 * writes a screenshot of each screen it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launchReachesStartScreen() throws Exception {
        AppFlow.phone();
        Map<String, Bitmap> screens = new LinkedHashMap<>();
        // Keys begin with the visit number, as in "1-SplashScreen_Activy", and LinkedHashMap keeps
        // insertion order, so the files list in the order the screens appeared.
        Consumer<Activity> seen = screen -> screens.put(screens.size() + 1 + "-" + screen.getClass().getSimpleName(), shot(screen));
        HttpsServer server = ConfigServer.start();
        Start_Activity start;
        try {
            start = AppFlow.launch(seen);
            seen.accept(start);
        } finally {
            // The server is stopped in finally so a failed launch does not leave its port bound; a
            // delay of 0 means open exchanges are not waited for.
            server.stop(0);
        }
        // robolectric.properties sits in the compiled test resources, so two parents up is the
        // build folder: target/test-classes gives target/screens.
        File dir = new File(new File(getClass().getClassLoader().getResource("robolectric.properties").toURI())
                .getParentFile().getParentFile(), "screens");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        for (Map.Entry<String, Bitmap> screen : screens.entrySet()) {
            File png = new File(dir, screen.getKey() + ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                assertTrue(screen.getValue().compress(Bitmap.CompressFormat.PNG, 100, out));
            }
            System.out.println("Screen " + png);
        }
        assertTrue(start.findViewById(R.id.llStart).isShown());
    }

    /** Draws the screen's window as it shows. */
    private static Bitmap shot(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already have a nonzero size, which setup's layout gives it;
        // createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }
}
