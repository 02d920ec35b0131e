/*
 * Checks that ResourceCompat returns a drawable and a color state list for AppCompat resources.
 */
package appcompat.resources;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceCompatTest {

    @Test
    public void returnsDrawableAndColorList() {
        // The theme wrapper lets theme attributes inside these resources resolve.
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light);
        assertNotNull(ResourceCompat.getDrawable(ctx, androidx.appcompat.R.drawable.abc_ab_share_pack_mtrl_alpha));
        ColorStateList colors = ResourceCompat.getColorStateList(ctx, androidx.appcompat.R.color.abc_primary_text_material_light);
        // A stateful list ties its colours to view states, so a single flat colour would fail
        // here.
        assertTrue(colors.isStateful());
    }
}
