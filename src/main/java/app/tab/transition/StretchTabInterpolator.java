/*
 * Animates a tab indicator between two tabs by moving its left and right edges at different easing
 * rates, so it widens in mid-travel and ends at the end tab's width. Edge targets come from each
 * tab's indicator rectangle, while top and bottom are kept from the drawable's current bounds.
 */
package app.tab.transition;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import com.google.android.material.animation.AnimationUtils;

public class StretchTabInterpolator extends TabIndicatorInterpolator {
    // Cosine ease-in over a quarter period.
    public static float easeIn(float input) {
        // Maps 0 to 0 and 1 to 1, starting slowly.
        return (float) (1.0d - Math.cos((input * 3.141592653589793d) / 2.0d));
    }

    // Sine ease-out over a quarter period.
    public static float easeOut(float input) {
        // Maps 0 to 0 and 1 to 1, starting quickly.
        return (float) Math.sin((input * 3.141592653589793d) / 2.0d);
    }

    @Override
    public void updateIndicatorForOffset(TabLayout tabLayout, View startView, View endView, float progress, Drawable indicator) {
        RectF startRect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, startView);
        RectF endRect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, endView);
        float easingStart;
        float easingEnd;
        // The leading edge moves ahead of the trailing edge, depending on the direction of travel.
        if (startRect.left < endRect.left) {
            easingStart = easeIn(progress);
            easingEnd = easeOut(progress);
        } else {
            easingStart = easeOut(progress);
            easingEnd = easeIn(progress);
        }
        // At progress 0.5 moving right, the left edge uses 1 − cos(π/4) ≈ 0.29 and the right edge
        // sin(π/4) ≈ 0.71, so the left edge has covered 29% of its distance and the right edge
        // 71%, making the indicator wider than either tab.
        indicator.setBounds(AnimationUtils.lerp((int) startRect.left, (int) endRect.left, easingStart), indicator.getBounds().top, AnimationUtils.lerp((int) startRect.right, (int) endRect.right, easingEnd), indicator.getBounds().bottom);
    }
}
