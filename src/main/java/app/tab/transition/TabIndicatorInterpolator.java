/*
 * Gives tab indicator animations a shared base: calculateIndicatorWidthForTab turns a tab view
 * into its full bounds, and each subclass implements updateIndicatorForOffset to move the drawable
 * during a swipe.
 */
package app.tab.transition;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * Base of the tab indicator interpolators: material's own TabIndicatorInterpolator is
 * package-private, so the subclasses here extend this one.
 */
public abstract class TabIndicatorInterpolator {

    // The horizontal span the indicator takes under a tab; empty when there is no tab.
    public static RectF calculateIndicatorWidthForTab(TabLayout tabLayout, View tab) {
        // A missing tab yields RectF() with all four edges at 0, so callers get an empty span
        // instead of a NullPointerException.
        if (tab == null) {
            return new RectF();
        }
        return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    // Moves the indicator between the two tabs at the given progress (0 at startView, 1 at endView).
    public abstract void updateIndicatorForOffset(TabLayout tabLayout, View startView, View endView, float progress, Drawable indicator);
}
