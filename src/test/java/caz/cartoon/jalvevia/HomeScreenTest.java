/*
 * Tests the home screen a returning user reaches from the launcher: AppFlow.launch opens the start
 * screen, and Start leads to AfterSplash_activity once the "inst" flag is set and
 * CreationFlowTest.create has saved an avatar. Clearing AvatarUtils.gender before launch makes the
 * home screen rebuild the avatar and stickers from saved files, and home waits until its sticker
 * adapter exists. The tests check the sticker numbering read back from the stickers folder, the
 * order of recent work in Pictures/Jalvevia, and the screens the home buttons open.
 */
package caz.cartoon.jalvevia;

import static caz.cartoon.jalvevia.CreationFlowTest.asset;
import static caz.cartoon.jalvevia.CreationFlowTest.clickItem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import avatar.AvatarUtils;

/** Job 9 (home screen), with the sticker numbering it reads back and the order of recent work. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {

    @Before
    public void setUp() throws Exception {
        // Clears the static sticker list so stickers restored from disk are not mixed with ones
        // left in memory.
        CreationFlowTest.phone();
    }

    /**
     * From the launcher in a new process (no gender in memory), with the disclaimer passed and an
     * avatar saved, the start screen's Start opens home; returned once its stickers are loaded.
     */
    private static AfterSplash_activity home() {
        // -1 leaves no gender in memory, as in a new process, so home must read what was saved.
        AvatarUtils.gender = -1;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("inst", true).commit();
        Start_Activity start = AppFlow.launch();
        start.findViewById(R.id.llStart).performClick();
        AfterSplash_activity home = AppFlow.next(start);
        // Ticks the looper in 100 ms steps until the background load has built the sticker
        // adapter.
        AppFlow.waitFor(() -> home.stickerViewAdapter != null, CreationFlowTest::tick);
        AppFlow.idle();
        return home;
    }

    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeRestoresAvatarAndNumberedStickersAndOpensTheScreens() throws Exception {
        // The data folder comes from a plain Activity, before any app screen runs.
        File stickers = new File(Robolectric.buildActivity(Activity.class).get().getApplicationInfo().dataDir, "stickers");
        stickers.mkdirs();
        // Left by an earlier, longer sticker list: it must not come back as a fourth sticker.
        try (FileOutputStream out = new FileOutputStream(new File(stickers, "sticker3.png"))) {
            asset("sticker/woman_sticker/1.png").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CreationFlowTest.create();
        Bitmap made = AvatarUtils.firstAvatar;

        AfterSplash_activity home = home();
        // A different object with the same pixels shows the avatar was reloaded from disk, not
        // kept in memory.
        assertNotSame(made, AvatarUtils.firstAvatar);
        assertTrue(AvatarUtils.firstAvatar.sameAs(made));
        // Three stickers, all man stickers, so the leftover sticker3.png is not read back.
        assertEquals(3, home.stickerViewAdapter.getItemCount());
        for (int i = 0; i < 3; i++) {
            assertTrue("sticker" + i, AvatarUtils.stickerBitmaps.get(i).sameAs(asset("sticker/man_sticker/" + (i + 1) + ".png")));
        }

        home.findViewById(R.id.iv_myWork).performClick();
        // No creations are saved in this test, so My Work only shows the toast.
        assertEquals("No any Images found !", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.iv_add).performClick();
        assertEquals(SelectCategory_Act.class.getName(), started(home));
        home.findViewById(R.id.iv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), started(home));

        clickItem(home.rvSticker, 2, R.id.iv_sticker);
        Share_act share = AppFlow.next(home);
        // Share opened from home hides its home button.
        assertEquals(View.GONE, share.findViewById(R.id.iv_home).getVisibility());
        assertTrue(CreationFlowTest.shown(share, R.id.iv_sticker).sameAs(asset("sticker/man_sticker/3.png")));
        // Back from sharing: the saved sticker shows in recent work and stickers take clicks again.
        shadowOf(home).receiveResult(new Intent(home, Share_act.class), Activity.RESULT_CANCELED, null);
        assertEquals(1, home.recentWorkAdapter.getItemCount());
        assertTrue(home.stickerViewAdapter.enabled);
    }

    @Test
    public void recentWorkIsNewestFirstAndSharedThroughTheFileProvider() throws Exception {
        CreationFlowTest.create();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Jalvevia");
        folder.mkdirs();
        // Ages are in minutes before a fixed time: work1 is newest (0), work2 next (1), work0
        // oldest (2), so the expected order is 1, 2, 0.
        long[] ages = {2, 0, 1};
        ArrayList<File> files = new ArrayList<>();
        for (int i = 0; i < ages.length; i++) {
            File file = new File(folder, "work" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                asset("sticker/man_sticker/" + (i + 1) + ".png").compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // 60,000 ms is one minute.
            file.setLastModified(1_700_000_000_000L - ages[i] * 60_000L);
            files.add(file);
        }

        AfterSplash_activity home = home();
        File[] expected = {files.get(1), files.get(2), files.get(0)};
        assertArrayEquals(expected, home.recentWorkAdapter.getFiles());

        // Row 0 is work1, which is shared through the FileProvider URI for that file.
        clickItem(home.rvRecent, 0, R.id.parentLayout);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri expectedUri = FileProvider.getUriForFile(home, home.getPackageName() + ".provider", files.get(1));
        assertEquals(expectedUri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // With images in the folder, My Work opens the creations screen instead of the toast.
        home.findViewById(R.id.iv_myWork).performClick();
        assertEquals(Creation_act.class.getName(), started(home));
    }
}
