/*
 * Checks the fade and stretch indicator interpolators against two fixed tabs spanning x 0–100 and
 * 200–300, by reading the indicator drawable's bounds and alpha after each update.
 */
package app.tab.transition;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TabInterpolatorTest {
    /**
     * TabLayout needs a MaterialComponents theme to be constructed.
     */
    final Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light);
    final TabLayout tabs = new TabLayout(ctx);
    final View left = tab(0, 100), right = tab(200, 300);
    final GradientDrawable indicator = new GradientDrawable();

    View tab(int l, int r) {
        View v = new View(ctx);
        v.layout(l, 0, r, 40);
        return v;
    }

    Rect run(TabIndicatorInterpolator interpolator, View from, View to, float progress) {
        // The bounds are reset before each update so the vertical edges 30 and 40 come from here;
        // the asserts show that the interpolators keep them while replacing left and right.
        indicator.setBounds(5, 30, 6, 40);
        interpolator.updateIndicatorForOffset(tabs, from, to, progress, indicator);
        return indicator.getBounds();
    }

    @Test
    public void fadeSwitchesTabAtHalfwayAndFadesOutThenIn() {
        FadeTabInterpolator fade = new FadeTabInterpolator();
        assertEquals(new Rect(0, 30, 100, 40), run(fade, left, right, 0.25f));
        // 127 is half of 255 rounded down: a quarter of the way through, the indicator is half
        // faded, and at 0.5 it is fully gone and already on the right tab.
        assertEquals(127, indicator.getAlpha());
        assertEquals(new Rect(200, 30, 300, 40), run(fade, left, right, 0.5f));
        assertEquals(0, indicator.getAlpha());
        run(fade, left, right, 0.75f);
        assertEquals(127, indicator.getAlpha());
        run(fade, left, right, 1f);
        assertEquals(255, indicator.getAlpha());
    }

    @Test
    public void stretchLeadsWithTheEdgeInTheDirectionOfTravel() {
        StretchTabInterpolator stretch = new StretchTabInterpolator();
        // Halfway through, the indicator spans 59–241 in both directions of travel, and at 0 and 1
        // it matches a tab exactly.
        assertEquals(new Rect(59, 30, 241, 40), run(stretch, left, right, 0.5f));
        assertEquals(new Rect(59, 30, 241, 40), run(stretch, right, left, 0.5f));
        assertEquals(new Rect(200, 30, 300, 40), run(stretch, left, right, 1f));
        assertEquals(new Rect(0, 30, 100, 40), run(stretch, left, right, 0f));
    }
}
