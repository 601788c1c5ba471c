/*
 * Animates a side sheet's start-side margin toward 0. On each frame it passes the animated
 * fraction, startOffset and 0 to Interpolator.lerp, and writes the result through the sheet's
 * margin strategy.
 */
package app.sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.animation.Interpolator;

public final class SheetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewGroup.MarginLayoutParams params;
    public final int startOffset;
    public final SideSheetBehavior sheet;
    public final View view;

    public SheetAnimatorUpdateListener(SideSheetBehavior sheet, ViewGroup.MarginLayoutParams params, int startOffset, View view) {
        this.sheet = sheet;
        this.params = params;
        this.startOffset = startOffset;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        sheet.a.setMarginStart(params, Interpolator.lerp(valueAnimator.getAnimatedFraction(), startOffset, 0));
        // Changing a layout-params field alone does not re-lay out the view, so a new layout pass
        // is requested on every frame.
        view.requestLayout();
    }
}
