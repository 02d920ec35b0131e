/*
 * Tests the photo-filter path: picking a gallery picture, cropping it, showing it in the toon
 * screen, then saving and sharing it. Pictures are written under a fake storage root from
 * AppFlow.phone(), and the gallery screens list them from there. The crop screen's result is fed
 * back by hand, and the decoded crop is read from GlobalClass. The toon screen takes its input
 * from the same GlobalClass field, so a test can start it directly by setting that field first.
 * The share screen receives the saved file path through the "afilepath" extra.
 */
package caz.cartoon.jalvevia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import caz.cartoon.jalvevia.nc_gallery.AmFolader_activy;
import caz.cartoon.jalvevia.nc_gallery.AmImageList_activy;
import gallery.FolderAdapter;
import gallery.ImageFolder;

/** Jobs 12 and 13: a gallery picture cropped, toon-filtered, saved and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFilterTest {

    private File sdcard;

    @Before
    public void setUp() throws Exception {
        // Every picture path and expected folder path in this class is relative to this root, so
        // it must be set before any picture is written.
        sdcard = AppFlow.phone();
    }

    private File picture(String path, int width, int height) throws Exception {
        // Each picture is solid Color.BLUE, which is what the pixel checks on the crop and the
        // share sticker expect.
        return AppFlow.picture(new File(sdcard, path), width, height, Color.BLUE);
    }

    private static View cell(RecyclerView list, int position) {
        // The RecyclerView binds its view holders only after queued layout work runs; without
        // idling, findViewHolderForAdapterPosition can return null and the next call throws.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickedPictureIsCroppedAndDecodedIntoTheToonScreen() throws Exception {
        picture("DCIM/Camera/a.png", 40, 30);
        File b = picture("DCIM/Camera/b.png", 40, 30);
        picture("Pictures/Other/c.png", 40, 30);
        // With "inst" already true, Start goes straight to the category screen instead of opening
        // the disclaimer.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("inst", true).commit();
        Start_Activity start = AppFlow.launch();
        start.findViewById(R.id.llStart).performClick();
        SelectCategory_Act home = AppFlow.next(start);
        home.findViewById(R.id.btnPhotofilters).performClick();
        AmFolader_activy folders = AppFlow.next(home);

        // Camera sorts first and counts only a.png and b.png; c.png sits in another folder. In a
        // cell, child 1 holds the folder name and child 2 holds the count.
        View camera = cell(folders.recyclerView, 0);
        assertEquals("Camera", ((TextView) ((ViewGroup) camera).getChildAt(1)).getText().toString());
        assertEquals("2", ((TextView) ((ViewGroup) camera).getChildAt(2)).getText().toString());
        camera.performClick();
        AmImageList_activy images = AppFlow.next(folders);
        assertEquals("Camera", images.folderNameView.getText().toString());
        assertEquals(2, images.recyclerView.getAdapter().getItemCount());

        // Position 0 maps to b.png rather than a.png, as the check on EXTRA_INPUT_URI two lines
        // down shows.
        cell(images.recyclerView, 0).performClick();
        IntentForResult crop = shadowOf(images).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(b), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));

        // The crop screen's part: it writes the cropped picture to the output and returns it.
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // A 2500×1000 crop is decoded at 1250×500, which is an inSampleSize of 2; by the
        // sample-size test, that comes from a ratio of at least 2 and below 4.
        Files.copy(picture("cropped.png", 2500, 1000).toPath(), new File(output.getPath()).toPath());
        shadowOf(images).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        Bitmap croppedPhoto = GlobalClass.getInstance2().croppedPhoto;
        assertEquals(1250, croppedPhoto.getWidth());
        assertEquals(500, croppedPhoto.getHeight());
        // The pixel at (600, 250) is near the centre of the 1250×500 result, so the halved decode
        // still holds the blue fill.
        assertEquals(Color.BLUE, croppedPhoto.getPixel(600, 250));
        ToonFilter_Activy toon = AppFlow.next(images);
        // The preview is set only after this 500 ms of main-looper time. sameAs compares pixels,
        // not identity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(((BitmapDrawable) toon.previewImage.getDrawable()).getBitmap().sameAs(croppedPhoto));
    }

    @Test
    public void foldersGroupMediaRowsByPathAndCountThem() throws Exception {
        picture("DCIM/Camera/1.png", 4, 4);
        File cover = picture("DCIM/Camera/2.png", 4, 4);
        picture("Download/Camera/3.png", 4, 4);
        File other = picture("Pictures/Other/4.png", 4, 4);
        // The folder screen is built alone, without going through Start, and reads the pictures
        // already written under the root.
        AmFolader_activy screen = Robolectric.buildActivity(AmFolader_activy.class).setup().get();

        List<String> seen = new ArrayList<>();
        for (ImageFolder folder : ((FolderAdapter) screen.recyclerView.getAdapter()).folders) {
            // Each entry becomes "path name count cover", so one list comparison checks grouping,
            // naming, counting and the cover together.
            seen.add(folder.getPath() + " " + folder.getFolderName() + " " + folder.getImageCount() + " " + folder.getCoverPath());
        }
        String root = sdcard.getPath();
        // Both Camera folders share a name, yet they stay separate because grouping is by full
        // directory path. The DCIM cover is 2.png, and a one-picture folder uses its only file as
        // the cover.
        assertEquals(List.of(root + "/DCIM/Camera/ Camera 2 " + cover, root + "/Download/Camera/ Camera 1 " + root + "/Download/Camera/3.png",
                root + "/Pictures/Other/ Other 1 " + other), seen);

        // Once every picture is deleted, a fresh screen shows its empty view and never sets an
        // adapter.
        for (File file : new File[]{new File(root, "DCIM/Camera/1.png"), cover, new File(root, "Download/Camera/3.png"), other}) {
            file.delete();
        }
        screen = Robolectric.buildActivity(AmFolader_activy.class).setup().get();
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertNull(screen.recyclerView.getAdapter());
    }

    @Test
    public void sampleSizeIsTheFlooredRatioRoundedDownToAPowerOfTwo() {
        // The ratio is floored and then lowered to a power of two, with 1 as the floor. For
        // example, 0.5 and 1.999 give 1, 3.2 floors to 3 and drops to 2, and 7.9 floors to 7 and
        // drops to 4.
        assertEquals(1, AmImageList_activy.calculateInSampleSize(0.5));
        assertEquals(1, AmImageList_activy.calculateInSampleSize(1.999));
        assertEquals(2, AmImageList_activy.calculateInSampleSize(3.2));
        assertEquals(4, AmImageList_activy.calculateInSampleSize(4.0));
        assertEquals(4, AmImageList_activy.calculateInSampleSize(7.9));
    }

    private static List<Integer> highlighted(ToonFilter_Activy screen) {
        // A button counts as selected when its GradientDrawable fill equals colorAccent. The
        // method returns the indexes of all such buttons, so the tests can also prove that exactly
        // one is lit.
        int accent = screen.getColor(R.color.colorAccent);
        TextView[] buttons = {screen.filterButton0, screen.filterButton1, screen.filterButton2,
                screen.filterButton3, screen.filterButton4, screen.filterButton5};
        List<Integer> on = new ArrayList<>();
        for (int i = 0; i < buttons.length; i++) {
            if (((GradientDrawable) buttons[i].getBackground()).getColor().getDefaultColor() == accent) {
                on.add(i);
            }
        }
        return on;
    }

    private static Bitmap preview(ToonFilter_Activy screen) {
        return ((BitmapDrawable) screen.previewImage.getDrawable()).getBitmap();
    }

    @Test
    public void toonScreenHighlightsOneFilterAndSavesThePictureItPassesOn() throws Exception {
        // A solid-green 40×30 bitmap goes into the GlobalClass field that the toon screen reads as
        // its input. It must be set before the activity is built.
        Bitmap croppedPhoto = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        croppedPhoto.eraseColor(Color.GREEN);
        GlobalClass.getInstance2().croppedPhoto = croppedPhoto;
        ToonFilter_Activy screen = Robolectric.buildActivity(ToonFilter_Activy.class,
                new Intent(RuntimeEnvironment.getApplication(), ToonFilter_Activy.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Filter 1 starts out selected, and the preview shows the input's pixels.
        assertEquals(List.of(1), highlighted(screen));
        assertTrue(preview(screen).sameAs(croppedPhoto));

        screen.filterButton0.performClick();
        assertEquals(List.of(0), highlighted(screen));
        // Filter 0 puts the very same bitmap object back. Filter 4 gives a new bitmap, but on a
        // solid green input its pixels match the original.
        assertSame(croppedPhoto, preview(screen));
        screen.filterButton4.performClick();
        assertEquals(List.of(4), highlighted(screen));
        assertNotSame(croppedPhoto, preview(screen));
        assertTrue(preview(screen).sameAs(croppedPhoto));

        // Saving writes one file into Pictures under the app_name_dir folder, named thirteen
        // digits plus ".jpg". It is stored at the full 40-pixel width, not scaled down.
        screen.saveButton.performClick();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), screen.getString(R.string.app_name_dir));
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d{13}\\.jpg"));
        assertEquals(40, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        // The saved path is passed to ShareGpu_creation as "afilepath" and is also kept in
        // GlobalClass.savedPhotoPath.
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareGpu_creation.class.getName(), share.getComponent().getClassName());
        assertEquals(saved[0].getPath(), share.getStringExtra("afilepath"));
        assertEquals(saved[0].getPath(), GlobalClass.savedPhotoPath);
    }

    @Test
    public void shareGpuCreationShowsSharesAndGoesHome() throws Exception {
        // A 6×6 blue picture goes where the toon screen saves its output, and its path is passed
        // the same way the toon screen passes it.
        File file = picture("Pictures/" + RuntimeEnvironment.getApplication().getString(R.string.app_name_dir) + "/1700000000000.jpg", 6, 6);
        ShareGpu_creation screen = Robolectric.buildActivity(ShareGpu_creation.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareGpu_creation.class).putExtra("afilepath", file.getPath())).setup().get();

        ImageView sticker = screen.findViewById(R.id.iv_sticker);
        // The sticker image is filled in asynchronously, so the test waits until it has a drawable
        // before reading pixel (0, 0).
        AppFlow.waitFor(() -> sticker.getDrawable() != null, () -> { });
        assertEquals(Color.BLUE, ((BitmapDrawable) sticker.getDrawable()).getBitmap().getPixel(0, 0));

        screen.findViewById(R.id.iv_insta).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The Instagram button starts a chooser whose wrapped intent targets the Instagram
        // package. The shared stream must match the file byte for byte.
        assertEquals("com.instagram.android", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        assertArrayEquals(Files.readAllBytes(file.toPath()), CreationsTest.shared(chooser));

        // Home opens the category screen and finishes the share screen, so Back does not return to
        // it.
        screen.findViewById(R.id.iv_home).performClick();
        assertEquals(SelectCategory_Act.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
