/*
 * Drives the two avatar editors the way a user reaches them: the category screen's avatar button
 * shows a gender sheet, and the chosen button starts the editor that open returns through
 * AppFlow.next. Helpers find a tab's sticker grid among the editor's fragments, lay a RecyclerView
 * out so its rows exist before a click, and read the preview ImageView's bitmap. The preview is
 * redrawn asynchronously, so each pick first captures the current bitmap and then waits until the
 * drawable holds a different Bitmap object. Assertions compare layer bitmaps with assets decoded
 * by BitmapLoader and read the static AvatarUtils fields the editors leave behind.
 */
package caz.cartoon.jalvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import avatar.AvatarUtils;
import caz.cartoon.jalvevia.Fragment.AvtarStickersFragment;
import loaders.BitmapLoader;
import model.AvatarPart;
import prefs.AppPrefs;

/** The avatar editors, opened from the category screen's gender sheet as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarEditorTest {

    /** Avatar, then the given gender button on the sheet; returns the editor the category screen started. */
    private static <T extends Activity> T open(int genderButton) {
        // Without this, the avatar click starts a permission request screen instead of showing the
        // gender sheet, as the permission test in CategoryScreenTest shows, so it must run before
        // the screen is built.
        AppFlow.phone();
        SelectCategory_Act category = Robolectric.buildActivity(SelectCategory_Act.class).setup().get();
        category.avatarButton.performClick();
        // The gender sheet is the latest dialog; its button sets AvatarUtils.gender and starts the
        // matching editor.
        ShadowDialog.getLatestDialog().findViewById(genderButton).performClick();
        return AppFlow.next(category);
    }

    /**
     * Every fragment in the manager is cast to AvtarStickersFragment, so a fragment of any other
     * type would throw here; sectionNumber is matched against the tab index.
     */
    private static RecyclerView grid(FragmentActivity editor, int tab) {
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (((AvtarStickersFragment) f).sectionNumber == tab) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        // A tab with no page fails the test with a message rather than a NullPointerException.
        throw new AssertionError("no page " + tab);
    }

    private static void click(RecyclerView list, int position) {
        // Measuring and laying out a 1000x1000 area makes the list bind its rows; without it
        // findViewHolderForAdapterPosition returns null and the click throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Bitmap preview(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * The check compares references, so any new Bitmap object counts as a change even with
     * identical pixels; the empty second lambda means nothing extra runs between checks, and the
     * assertion fails the test if waiting gave up.
     */
    private static void waitForPreview(ImageView view, Bitmap before) {
        AppFlow.waitFor(() -> preview(view) != before, () -> { });
        assertTrue(preview(view) != before);
    }

    private static Bitmap asset(String path) {
        return new BitmapLoader().load(RuntimeEnvironment.getApplication(), path);
    }

    private static int icon(TabLayout.Tab tab) {
        // getCreatedFromResId gives the drawable resource the icon came from, which is how the
        // pressed and unpressed states are told apart.
        return shadowOf(tab.getIcon()).getCreatedFromResId();
    }

    @Test
    public void manEditorPicksVariantRecoloursAndComposesOnDone() {
        Mens_avtarAct editor = open(R.id.man_category);
        assertEquals(AvatarUtils.MALE, AvatarUtils.gender);
        TabLayout tabs = editor.findViewById(R.id.tabLayout);
        assertEquals(11, tabs.getTabCount());
        assertEquals(R.drawable.face_press, icon(tabs.getTabAt(0)));
        assertEquals(R.drawable.hairstyle_unpress, icon(tabs.getTabAt(1)));
        // The face page, tab 0, offers three thumbnails.
        assertEquals(3, grid(editor, 0).getAdapter().getItemCount());

        // Second face thumbnail: the face layer now holds face/2.png, still in the default skin tone.
        AvatarPart face = editor.partLayers[1][0];
        Bitmap before = preview(editor.avatarView);
        // Position 1 is the second thumbnail, so the expected asset is 2.png: adapter positions
        // count from zero, file names from one.
        click(grid(editor, 0), 1);
        waitForPreview(editor.avatarView, before);
        // face was taken before the click, so this passing shows the pick reloads pixels into the
        // same AvatarPart object rather than replacing it.
        assertTrue(face.original.sameAs(asset("man/face/2.png")));

        // A skin tone from the colour bar recolours the face and the preview.
        before = preview(editor.avatarView);
        click(editor.colorRecycler, 5);
        waitForPreview(editor.avatarView, before);
        int x = 100, y = 100;
        // The original is checked opaque at (100, 100) so the colour check that follows is made on
        // a pixel the face really covers.
        assertEquals(0xff, Color.alpha(face.original.getPixel(x, y)));
        assertEquals(Color.parseColor(editor.skinColors[5]), face.bitmap.getPixel(x, y));

        // Done composes the avatar, stores the skin colour and starts the next screen for a result
        // with the editor's own requestCode.
        editor.findViewById(R.id.iv_done).performClick();
        assertTrue(AvatarUtils.firstAvatar.sameAs(preview(editor.avatarView)));
        // The second avatar is a smaller copy 100 pixels wide.
        assertEquals(100, AvatarUtils.secondAvatar.getWidth());
        assertEquals(editor.skinColors[5], AvatarUtils.skinColor);
        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(After_avtarCreate.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(editor.requestCode, next.requestCode);

        // Close goes through the back-ad gate, which lets the screen go once the (absent) ad is done.
        AppPrefs.getInstance().putString("BackAdsOnOff", "yes");
        editor.findViewById(R.id.iv_close).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void womanEditorHairTabLoadsTheVariantIntoEveryHairLayer() {
        Womans_avtarAct editor = open(R.id.woman_category);
        assertEquals(AvatarUtils.FEMALE, AvatarUtils.gender);
        TabLayout tabs = editor.findViewById(R.id.tabLayout);
        // Selecting a tab only posts its work, so the main looper is idled before icons and the
        // colour bar are read.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.girl_press, icon(tabs.getTabAt(1)));
        assertEquals(R.drawable.face_unpress, icon(tabs.getTabAt(0)));
        assertEquals(View.VISIBLE, editor.colorRecycler.getVisibility());
        // Each tab that shows colours has its own adapter, indexed by tab position, that the
        // shared colour bar switches to.
        assertSame(editor.colorAdapters.get(1), editor.colorRecycler.getAdapter());

        Bitmap before = preview(editor.avatarView);
        // Position 2 is the third thumbnail, hence 3.png in every hair folder below.
        click(grid(editor, 1), 2);
        waitForPreview(editor.avatarView, before);
        // The cast is unchecked; the hair list's first four parts line up with the folders in the
        // order given.
        ArrayList<AvatarPart> hair = (ArrayList<AvatarPart>) editor.partLists.get(1);
        String[] folders = {"b_hair1", "b_hair2", "f_hair1", "f_hair2"};
        for (int i = 0; i < 4; i++) {
            assertTrue(folders[i], hair.get(i).original.sameAs(asset("woman/" + folders[i] + "/3.png")));
        }

        tabs.getTabAt(6).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 6 hides the colour bar as INVISIBLE, not GONE, so its space in the layout stays.
        assertEquals(View.INVISIBLE, editor.colorRecycler.getVisibility());
    }
}
