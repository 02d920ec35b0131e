/*
 * Animates a tab indicator by fading rather than sliding: in the first half of progress it stays
 * under the start tab and fades out, in the second half it sits under the end tab and fades in.
 */
package app.tab.transition;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import com.google.android.material.animation.AnimationUtils;

public class FadeTabInterpolator extends TabIndicatorInterpolator {
    @Override
    public void updateIndicatorForOffset(TabLayout tabLayout, View startView, View endView, float progress, Drawable indicator) {
        float alpha;
        View view = progress < 0.5f ? startView : endView;
        RectF rect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, view);
        // Fade out over the first half, fade in over the second half.
        if (progress < 0.5f) {
            alpha = AnimationUtils.lerp(1.0f, 0.0f, 0.0f, 0.5f, progress);
        } else {
            alpha = AnimationUtils.lerp(0.0f, 1.0f, 0.5f, 1.0f, progress);
        }
        indicator.setBounds((int) rect.left, indicator.getBounds().top, (int) rect.right, indicator.getBounds().bottom);
        // Alpha from 0 to 1 is scaled to the drawable's 0 to 255 range; at progress 0.25 lerp
        // gives 0.5, which becomes 127.
        indicator.setAlpha((int) (alpha * 255.0f));
    }
}
