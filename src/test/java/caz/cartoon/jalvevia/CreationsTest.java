/*
 * Tests the saved-creations list and the screen that shares one creation, using files placed in
 * the app's Pictures folder named by app_name_dir. saved writes either a real 8x6 red picture or a
 * given count of zero bytes, then sets the modification time the list sorts by. row idles the main
 * looper before reading a view holder so the adapter has bound it. shared reads back, through the
 * app's provider, the bytes a chooser's inner send intent points at, so whole-file comparisons
 * prove which file was shared.
 */
package caz.cartoon.jalvevia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

/** Jobs 10 and 11: the saved creations, and sharing one of them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {

    /**
     * Rebuilt before each test.
     */
    private File dir;

    @Before
    public void setUp() throws Exception {
        AppFlow.phone();
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name_dir));
        // The result is ignored, since the folder may already exist.
        dir.mkdirs();
    }

    private File saved(String name, int bytes, long modified) throws Exception {
        File file = new File(dir, name);
        // A negative count asks for a decodable picture, needed where an image is shown; plain
        // zero bytes are enough where only names, sizes and order matter.
        if (bytes < 0) {
            AppFlow.picture(file, 8, 6, Color.RED);
        } else {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[bytes]);
            }
        }
        // The time, in milliseconds, is what the list sorts on, newest first.
        file.setLastModified(modified);
        return file;
    }

    private static Creation_act creations() {
        return Robolectric.buildActivity(Creation_act.class,
                new Intent(RuntimeEnvironment.getApplication(), Creation_act.class)).setup().get();
    }

    private static View row(Creation_act screen, int position) {
        AppFlow.idle();
        return screen.myWorkList.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The file a share intent's chooser hands on, read back through the FileProvider. */
    static byte[] shared(Intent chooser) throws Exception {
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The provider authority is the package name plus ".provider".
        assertEquals("caz.cartoon.jalvevia.provider", uri.getAuthority());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void myCreationsFromTheCategoryScreen() throws Exception {
        File older = saved("older.png", -1, 100_000L);
        // newer has the later time, so it is row 0 and older is row 1.
        File newer = saved("newer.jpg", 700, 200_000L);
        // The "inst" flag lets Start lead past the disclaimer.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("inst", true).commit();
        Start_Activity start = AppFlow.launch();
        start.findViewById(R.id.llStart).performClick();
        SelectCategory_Act home = AppFlow.next(start);
        home.findViewById(R.id.btnCreation).performClick();
        Creation_act screen = AppFlow.next(home);

        // The create button stays hidden while the list has files.
        assertEquals(View.GONE, screen.findViewById(R.id.create).getVisibility());
        assertEquals(2, screen.myWorkList.getAdapter().getItemCount());
        row(screen, 0).findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Row 0's share button sends newer's exact bytes.
        assertArrayEquals(Files.readAllBytes(newer.toPath()), shared(chooser));

        row(screen, 1).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Share_creation.class.getName(), open.getComponent().getClassName());
        // Tapping row 1 opens the share screen with older's path in "afilepath".
        assertEquals(older.getPath(), open.getStringExtra("afilepath"));

        // clickBack takes a View and is called here with null.
        screen.clickBack(null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void listsNewestFirstWithNameAndSize() throws Exception {
        saved("b.jpg", 512, 300_000L);
        saved("a.jpg", 1572864, 100_000L);
        saved("c.jpg", 3072, 200_000L);
        Creation_act screen = creations();

        String[] names = {"b.jpg", "c.jpg", "a.jpg"};
        // Sizes divide by 1024: 512 bytes is 0.50 Kb, 3072 is 3.00 Kb, and 1572864 divided by 1024
        // twice is 1.50 Mb; order follows time, so b, then c, then a.
        String[] sizes = {"0.50 Kb", "3.00 Kb", "1.50 Mb"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) row(screen, i).findViewById(R.id.tvName)).getText().toString());
            assertEquals(sizes[i], ((TextView) row(screen, i).findViewById(R.id.tvPath)).getText().toString());
        }
    }

    @Test
    public void deleteRemovesTheFileAtTheListPosition() throws Exception {
        File first = saved("x.jpg", 10, 300_000L);
        File middle = saved("y.jpg", 10, 200_000L);
        File last = saved("z.jpg", 10, 100_000L);
        Creation_act screen = creations();

        // Row 1 is y.jpg; confirming in the dialog deletes it, passes its path to the media
        // scanner, and shortens the list.
        row(screen, 1).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btndelete).performClick();
        assertFalse(middle.exists());
        assertTrue(first.exists() && last.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(middle.getPath()));
        assertEquals(2, screen.myWorkList.getAdapter().getItemCount());

        // Rows shift up after each delete, so deleting row 0 twice removes x.jpg and then z.jpg.
        for (int i = 0; i < 2; i++) {
            row(screen, 0).findViewById(R.id.delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btndelete).performClick();
        }
        assertFalse(first.exists() || last.exists());
        // With the list empty, the create button shows and leads to the category screen.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.create).getVisibility());
        screen.findViewById(R.id.create).performClick();
        assertEquals(SelectCategory_Act.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareCreationShowsAndSharesTheImage() throws Exception {
        File picture = saved("pic.png", -1, 100_000L);
        Creation_act list = creations();
        row(list, 0).performClick();
        Share_creation screen = AppFlow.next(list);

        ImageView sticker = screen.findViewById(R.id.iv_sticker);
        // The image loads asynchronously, so the test waits for a drawable; the red pixel proves
        // it is the saved picture.
        AppFlow.waitFor(() -> sticker.getDrawable() != null, () -> { });
        assertEquals(Color.RED, ((BitmapDrawable) sticker.getDrawable()).getBitmap().getPixel(0, 0));

        screen.findViewById(R.id.iv_whatsapp).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.whatsapp", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), shared(chooser));
        screen.findViewById(R.id.iv_more).performClick();
        // The "more" button's send intent names no package.
        assertNull(((Intent) shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
