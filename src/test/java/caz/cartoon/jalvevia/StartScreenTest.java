/*
 * Tests the start screen's buttons, the one-time disclaimer kept in the "inst" preference, and the
 * storage-permission screen. The click helper idles the main looper after each tap so that posted
 * work, such as started activities, dialogs and toasts, is visible to the assertions. Permission
 * results are delivered by calling onRequestPermissionsResult directly with request code 2000.
 * AvatarUtils.gender is static, so it is reset after every test.
 */
package caz.cartoon.jalvevia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import avatar.AvatarUtils;

/** Jobs 2 and 3: the start screen, then the disclaimer and the permission screen. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private static final String STORE = "http://play.google.com/store/apps/details?id=caz.cartoon.jalvevia";
    /**
     * The permission screen asks for WRITE then READ, in that order, and the assertions compare
     * these arrays in that order.
     */
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @After
    public void noGender() {
        // The static gender would otherwise carry into later tests; -1 is the value with no gender
        // set.
        AvatarUtils.gender = -1;
    }

    private static boolean inst() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("inst", false);
    }

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startScreenButtons() {
        // Setting "inst" first skips the disclaimer, so llStart goes straight to
        // SelectCategory_Act.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("inst", true).commit();
        Start_Activity start = AppFlow.launch();

        click(start, R.id.llStart);
        assertEquals(SelectCategory_Act.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        click(start, R.id.lin_privacy);
        PrivacyPolicyActivity privacy = AppFlow.next(start);
        WebView web = privacy.findViewById(R.id.webview);
        // The privacy screen loads a fixed URL into its WebView, and btn_bck finishes that screen.
        assertEquals("https://policy.example/privacy/", shadowOf(web).getLastLoadedUrl());
        click(privacy, R.id.btn_bck);
        assertTrue(privacy.isFinishing());

        click(start, R.id.lin_rate);
        Intent rate = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        click(start, R.id.lin_share);
        Intent share = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the app name, a newline, then the install line with the store
        // address.
        assertEquals("Jalvevia\nInstall Now : https://play.google.com/store/apps/details?id=caz.cartoon.jalvevia",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void disclaimerUntilInstThenPermission() {
        Start_Activity start = AppFlow.launch();
        // Without "inst", the start button opens the disclaimer instead of the home screen.
        click(start, R.id.llStart);
        Disclaim_act disclaimer = AppFlow.next(start);
        // No only closes: the flag stays unset and Start opens the disclaimer again.
        click(disclaimer, R.id.Txt_No);
        assertTrue(disclaimer.isFinishing());
        assertFalse(inst());
        click(start, R.id.llStart);
        disclaimer = AppFlow.next(start);
        // Yes stores "inst" as true and then opens the permission screen.
        click(disclaimer, R.id.Txt_Yes);
        assertTrue(inst());

        Permission_act permission = AppFlow.next(disclaimer);
        click(permission, R.id.click);
        PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        // The grant results {0, 0} are PERMISSION_GRANTED for both permissions, which leads to
        // SelectCategory_Act and finishes the permission screen.
        assertEquals(2000, request.requestCode);
        assertArrayEquals(new String[]{WRITE, READ}, request.requestedPermissions);
        permission.onRequestPermissionsResult(2000, request.requestedPermissions, new int[]{0, 0});
        assertEquals(SelectCategory_Act.class.getName(), shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
        assertTrue(permission.isFinishing());

        // Now that "inst" is set, Start skips both the disclaimer and the permission screen.
        click(start, R.id.llStart);
        assertEquals(SelectCategory_Act.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void grantedWithGenderOpensHome() {
        AppFlow.phone();
        // Once a gender is chosen and storage is set up through AppFlow.phone(), clicking goes to
        // AfterSplash_activity instead of asking for permission. It also stores the "per"
        // preference as true.
        AvatarUtils.gender = AvatarUtils.FEMALE;
        Permission_act permission = Robolectric.buildActivity(Permission_act.class).setup().get();
        click(permission, R.id.click);
        assertEquals(AfterSplash_activity.class.getName(), shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(permission).getBoolean("per", false));
    }

    @Test
    public void refusalShowsRationaleOrSettingsToast() {
        Permission_act permission = Robolectric.buildActivity(Permission_act.class).setup().get();
        String[] asked = {WRITE, READ};
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // With no rationale to show, a refusal only toasts a hint to use settings and opens no
        // dialog.
        permission.onRequestPermissionsResult(2000, asked, refused);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // When the READ rationale applies, the same refusal opens a dialog instead.
        shadowOf(permission.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        permission.onRequestPermissionsResult(2000, asked, refused);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // OK asks again for what is still missing.
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2000, shadowOf(permission).getLastRequestedPermission().requestCode);
    }
}
