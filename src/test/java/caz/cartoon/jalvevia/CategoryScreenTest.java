/*
 * Exercises the category screen's buttons, its check of the creations folder, its storage
 * permission path, the exit sheet shown on back, and the settings screen it opens. click performs
 * a view click, idles the main looper so posted work runs, and returns the next intent the
 * activity started, or null when the click only showed a dialog or toast. Robolectric hands each
 * started intent out once, so a second read gives the next one or null. AvatarUtils.gender is
 * static and outlives a test, so it is cleared after each.
 */
package caz.cartoon.jalvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import avatar.AvatarUtils;
import caz.cartoon.jalvevia.nc_gallery.AmFolader_activy;
import prefs.PrefsHolder;

/** Job 4, the category screen with its exit sheet, and job 14, the settings it opens. */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

    /**
     * Shared by the rate link, which uses http, and the share text, which uses https.
     */
    private static final String STORE = "play.google.com/store/apps/details?id=caz.cartoon.jalvevia";

    @After
    public void noGender() {
        // -1 stands for no gender chosen, as HomeScreenTest's home() also uses it; without the
        // reset a later test would start with this test's gender.
        AvatarUtils.gender = -1;
    }

    /** The category screen as Start_Activity opens it. */
    private static SelectCategory_Act category() {
        return Robolectric.buildActivity(SelectCategory_Act.class).setup().get();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String opened(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoryButtonsOpenTheirScreens() {
        AppFlow.phone();
        SelectCategory_Act category = category();

        // The avatar button starts no screen itself; it only shows the gender sheet.
        assertEquals(null, click(category, R.id.btnAvatar));
        clickInDialog(R.id.woman_category);
        assertEquals(AvatarUtils.FEMALE, AvatarUtils.gender);
        assertEquals(Womans_avtarAct.class.getName(), opened(shadowOf(category).getNextStartedActivity()));
        // Picking a gender dismisses the sheet, and the button then reopens it for the other
        // gender.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(category, R.id.btnAvatar);
        clickInDialog(R.id.man_category);
        assertEquals(AvatarUtils.MALE, AvatarUtils.gender);
        assertEquals(Mens_avtarAct.class.getName(), opened(shadowOf(category).getNextStartedActivity()));

        assertEquals(AmFolader_activy.class.getName(), opened(click(category, R.id.btnPhotofilters)));
        assertEquals(SettingActivity.class.getName(), opened(click(category, R.id.btnSetting)));
    }

    @Test
    public void creationToastsUntilTheFolderHoldsImages() throws Exception {
        AppFlow.phone();
        SelectCategory_Act category = category();
        // The folder under the public Pictures directory where saved creations are looked for.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Jalvevia");

        // The toast appears both when the folder is missing and when it exists but is empty.
        assertEquals(null, click(category, R.id.btnCreation));
        assertEquals("No any Images found !", ShadowToast.getTextOfLatestToast());
        assertTrue(dir.mkdirs());
        // Resetting makes the second check see a new toast rather than the one left from the first
        // click.
        ShadowToast.reset();
        assertEquals(null, click(category, R.id.btnCreation));
        assertEquals("No any Images found !", ShadowToast.getTextOfLatestToast());

        // An empty file is enough: the screen opens on a file being there, whatever it holds.
        assertTrue(new File(dir, "1.png").createNewFile());
        assertEquals(Creation_act.class.getName(), opened(click(category, R.id.btnCreation)));
    }

    @Test
    public void withoutPermissionDexterAsks() {
        // AppFlow.phone is not called here, so the permission flag starts false.
        SelectCategory_Act category = category();
        // The default passed is true, so reading false proves the key is stored false.
        assertFalse(PrefsHolder.sharedPrefs.getBoolean(PrefsHolder.KEY_PERMISSION, true));
        category.findViewById(R.id.btnAvatar).performClick();
        // No sheet appears; a permission screen is started instead.
        assertEquals(null, ShadowDialog.getLatestDialog());
        Activity dexter = AppFlow.next(category);
        shadowOf(Looper.getMainLooper()).idle();
        PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertEquals("android.permission.READ_MEDIA_IMAGES", request.requestedPermissions[0]);

        AppFlow.phone();
        // A result of 0 is PERMISSION_GRANTED, after which the flag is saved true and the avatar
        // button shows the sheet.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsHolder.sharedPrefs.getBoolean(PrefsHolder.KEY_PERMISSION, false));
        click(category, R.id.btnAvatar);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitSheetRatesOrClosesEverything() {
        SelectCategory_Act category = category();
        // Back does not finish the screen; it shows the exit sheet.
        category.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // OK opens the store page by market link, closes the sheet and leaves the screen running.
        clickInDialog(R.id.btn_ok);
        Intent rate = shadowOf(category).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=caz.cartoon.jalvevia", rate.getDataString());
        assertFalse(sheet.isShowing());
        assertFalse(category.isFinishing());

        category.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel finishes the screen and starts nothing else.
        clickInDialog(R.id.btn_cancel);
        assertTrue(category.isFinishing());
        assertEquals(null, shadowOf(category).getNextStartedActivity());
    }

    @Test
    public void settingsShowVersionAndPathAndShare() {
        SelectCategory_Act category = category();
        category.findViewById(R.id.btnSetting).performClick();
        SettingActivity settings = AppFlow.next(category);
        // Version name and the Pictures/Jalvevia path are shown as plain text.
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Jalvevia",
                ((TextView) settings.findViewById(R.id.photospath)).getText().toString());

        // Each settings row starts one intent: rate by http link, the privacy policy screen, and a
        // send intent with the app name and install link.
        Intent rate = click(settings, R.id.llRate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://" + STORE, rate.getDataString());
        assertEquals(PrivacyPolicyActivity.class.getName(), opened(click(settings, R.id.llPer)));
        Intent share = click(settings, R.id.llShare);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Jalvevia\nInstall Now : https://" + STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        // Back finishes the settings screen.
        click(settings, R.id.imgback);
        assertTrue(settings.isFinishing());
    }
}
