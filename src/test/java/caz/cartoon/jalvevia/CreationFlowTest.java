/*
 * Drives the path from the man editor's Done button to the creation screen, then on to sharing a
 * sticker. create builds the editor with gender already set, presses Done, and ticks the main
 * looper 100 ms at a time until the creation screen has its adapter and the last sticker file in
 * the app's data folder has content, since those files are written in the background. phone clears
 * the static sticker list and share mode that would otherwise carry over between tests. The static
 * helpers are also used by HomeScreenTest.
 */
package caz.cartoon.jalvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;

import avatar.AvatarUtils;
import loaders.BitmapLoader;

/** Jobs 7 (your creation) and 8 (share a sticker). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationFlowTest {

    @Before
    public void setUp() throws Exception {
        phone();
    }

    /** AppFlow.phone() with no stickers or share mode left from another test. */
    static void phone() {
        AppFlow.phone();
        // Stale stickers from another test would change the counts and order checked later.
        AvatarUtils.stickerBitmaps.clear();
        AvatarUtils.screenMode = 0;
    }

    /** Done in the man editor, as SelectCategory_Act's Man leads there; returns the creation screen once its stickers are cached. */
    static After_avtarCreate create() {
        // Set here because the editor is built directly, skipping the gender sheet that sets it in
        // the app.
        AvatarUtils.gender = AvatarUtils.MALE;
        Mens_avtarAct editor = Robolectric.buildActivity(Mens_avtarAct.class,
                new Intent(RuntimeEnvironment.getApplication(), Mens_avtarAct.class)).setup().get();
        // Lets the editor finish its start-up posts before Done is pressed.
        AppFlow.idle();
        editor.findViewById(R.id.iv_done).performClick();
        After_avtarCreate creation = AppFlow.next(editor);
        // sticker2.png is the third and last of the three man stickers, so a non-zero length means
        // all of them are written.
        File last = new File(creation.getApplicationInfo().dataDir, "stickers/sticker2.png");
        AppFlow.waitFor(() -> creation.adapter != null && last.length() > 0, CreationFlowTest::tick);
        AppFlow.idle();
        return creation;
    }

    /** Lets the screens' delayed posts run. */
    static void tick() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    static Bitmap asset(String path) {
        return new BitmapLoader().load(RuntimeEnvironment.getApplication(), path);
    }

    static void clickItem(RecyclerView list, int position, int viewId) {
        // A 1000x2000 layout gives every row up to the third a view holder; the click goes to the
        // given child view, not the row.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    static Bitmap shown(Activity activity, int viewId) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(viewId)).getDrawable()).getBitmap();
    }

    @Test
    public void yourCreationSavesAvatarCachesStickersAndOpensShare() {
        After_avtarCreate creation = create();
        File data = new File(creation.getApplicationInfo().dataDir);
        // Done saves both avatars as avatar1.png and avatar2.png and stores the gender and skin
        // colour in default preferences.
        assertTrue(BitmapFactory.decodeFile(new File(data, "avatar/avatar1.png").getPath()).sameAs(AvatarUtils.firstAvatar));
        assertTrue(BitmapFactory.decodeFile(new File(data, "avatar/avatar2.png").getPath()).sameAs(AvatarUtils.secondAvatar));
        assertEquals(AvatarUtils.MALE, PreferenceManager.getDefaultSharedPreferences(creation).getInt("Category", -1));
        assertEquals(AvatarUtils.skinColor, PreferenceManager.getDefaultSharedPreferences(creation).getString("SkinColor", null));

        RecyclerView grid = creation.findViewById(R.id.rv_stickerView);
        assertEquals(3, grid.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            Bitmap cached = BitmapFactory.decodeFile(new File(data, "stickers/sticker" + i + ".png").getPath());
            // Cached sticker i is the man sticker asset numbered i + 1.
            assertTrue("sticker" + i, cached.sameAs(asset("sticker/man_sticker/" + (i + 1) + ".png")));
        }

        clickItem(grid, 1, R.id.iv_sticker);
        Intent share = shadowOf(creation).getNextStartedActivity();
        assertEquals(Share_act.class.getName(), share.getComponent().getClassName());
        // The clicked sticker is handed to the share screen through the static avatarBitmap.
        assertTrue(AvatarUtils.avatarBitmap.sameAs(asset("sticker/man_sticker/2.png")));
    }

    @Test
    public void shareSavesStickerAndSendsItToTheChosenApp() throws Exception {
        After_avtarCreate creation = create();
        clickItem(creation.findViewById(R.id.rv_stickerView), 0, R.id.iv_sticker);
        Share_act share = AppFlow.next(creation);
        Bitmap sticker = asset("sticker/man_sticker/1.png");
        assertTrue(shown(share, R.id.iv_sticker).sameAs(sticker));
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                share.getString(R.string.app_name_dir)).listFiles();
        // Opening the share screen saves the sticker once, as a single PNG in the app's Pictures
        // folder.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertTrue(BitmapFactory.decodeFile(saved[0].getPath()).sameAs(sticker));

        // Each pair is a view id suffix and the package the send intent targets; the last button
        // has none, so the chooser may offer any app.
        String[][] buttons = {{"whatsapp", "com.whatsapp"}, {"insta", "com.instagram.android"}, {"fb", "com.facebook.katana"}, {"more", null}};
        for (String[] button : buttons) {
            // The id is looked up by name, "iv_" plus the suffix.
            share.findViewById(share.getResources().getIdentifier("iv_" + button[0], "id", share.getPackageName())).performClick();
            Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(button[1], send.getPackage());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The stream is a media store URI, read back through the content resolver to check it
            // holds the same sticker.
            assertEquals("media", stream.getAuthority());
            try (InputStream in = share.getContentResolver().openInputStream(stream)) {
                assertTrue(BitmapFactory.decodeStream(in).sameAs(sticker));
            }
        }

        // Home starts the category screen and finishes, with no other screen started.
        share.findViewById(R.id.iv_home).performClick();
        assertEquals(SelectCategory_Act.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
