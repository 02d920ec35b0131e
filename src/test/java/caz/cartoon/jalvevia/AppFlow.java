/*
 * Drives the app in Robolectric from the splash screen onward. phone prepares storage, the media
 * provider and permissions; launch starts SplashScreen_Activy and pumps the main looper until it
 * has started another screen; next builds that screen from the recorded intent. Each call of next
 * consumes one started intent, so a test steps through screens in the order they open. phone
 * should run before launch in each test.
 */
package caz.cartoon.jalvevia;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import mediastore.MediaStoreStub;

/** Walks the app the way a user does: from the launcher, screen by screen, on the stand-in phone. */
public final class AppFlow {

    private AppFlow() {
    }

    /**
     * The phone's parts: the media store stand-in, the storage permissions granted, and a fresh
     * emulated storage whose Pictures folder lies under its root, as on a phone. Returns that root.
     */
    public static File phone() {
        File storage;
        try {
            // A new temp directory per call keeps files written by one test out of the next.
            storage = RuntimeEnvironment.getTempDirectory().create("storage").toFile();
            // FileProvider keeps the roots of the first storage it saw; each test has its own.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // If the field cannot be reached, the test fails with an AssertionError.
            throw new AssertionError(e);
        }
        // Pointing both the storage root and the public directory at the same folder puts the
        // public Pictures folder beneath that root.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        // MediaStoreStub is registered under "media", MediaStore's authority, so content queries
        // for images reach it.
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES);
        return storage;
    }

    /** Starts the launcher screen and lets time pass until the start screen opens. */
    public static Start_Activity launch() {
        return launch(screen -> { });
    }

    /** As {@link #launch()}, handing each screen on the way to {@code seen} while it shows. */
    public static Start_Activity launch(Consumer<Activity> seen) {
        SplashScreen_Activy splash = Robolectric.buildActivity(SplashScreen_Activy.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        seen.accept(splash);
        // Advances the looper clock by one second so that delayed posts due by then run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The config request goes over the network on Volley's threads; its answer (or error)
        // comes back on the main looper.
        waitFor(() -> AppFlow.peek(splash) != null, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)));
        return next(splash);
    }

    /** Opens the screen that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        try {
            // The intent must name its component; the class is loaded by that name and built
            // through setup with the same intent, so its extras reach the new screen.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Repeats {@code step} (and idles the main looper) until {@code done}, for at most 20 s. */
    public static void waitFor(BooleanSupplier done, Runnable step) {
        // Checks done before each round, then sleeps 50 ms so background threads can progress,
        // then runs due looper work and the step. 400 rounds make 20 s, after which it returns
        // without failing and leaves the caller's next assertion to catch it.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
            step.run();
        }
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a solid picture of the given size and colour as a PNG file. */
    public static File picture(File file, int width, int height, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Intent peek(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }
}
