/*
 * Supplies side-sheet edge geometry for one of two sides. Mode 0 works from the left edge: it uses
 * leftMargin, the coordinator's left and an edge sign of 1. Any other mode works from the right
 * edge, using rightMargin, the coordinator's right and a sign of 0. The offsets come from
 * arithmetic on the behavior's m, n, o and l_2 fields, and settling also uses k_2.
 */
package app.sidesheet;

import app.sheet.SheetEdgeStrategy;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetEdgeStrategy extends SheetEdgeStrategy {
    public final int mode;
    public final SideSheetBehavior behavior;

    public SideSheetEdgeStrategy(SideSheetBehavior sideSheetBehavior, int i) {
        super(2);
        this.mode = i;
        this.behavior = sideSheetBehavior;
    }

    @Override
    public final void setMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
        switch (this.mode) {
            case 0:
                marginLayoutParams.leftMargin = i;
                return;
            default:
                marginLayoutParams.rightMargin = i;
                return;
        }
    }

    @Override
    public final void updateMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int i, int i2) {
        switch (this.mode) {
            case 0:
                // Mode 0 copies i2 into leftMargin, and the other mode sets rightMargin to m minus
                // i; for example, m 1080 and i 900 give 180. Either way, an i above m leaves the
                // margin unchanged.
                if (i <= this.behavior.m) {
                    marginLayoutParams.leftMargin = i2;
                    return;
                }
                return;
            default:
                SideSheetBehavior sideSheetBehavior = this.behavior;
                int i3 = sideSheetBehavior.m;
                if (i <= i3) {
                    marginLayoutParams.rightMargin = i3 - i;
                    return;
                }
                return;
        }
    }

    @Override
    public final int getMarginEnd(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.mode) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override
    public final int getOuterMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.mode) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override
    public final int getInnerMargin() {
        switch (this.mode) {
            case 0:
                return this.behavior.o;
            default:
                return this.behavior.m;
        }
    }

    @Override
    public final int getHiddenOffset() {
        switch (this.mode) {
            case 0:
                // Mode 0 hides at negative l_2, and the other mode hides at its maximum offset.
                return -this.behavior.l_2;
            default:
                return getMaxOffset();
        }
    }

    @Override
    public final float getInterpolatedFraction(int i) {
        switch (this.mode) {
            case 0:
                // For example, min -300, max 0 and i -150 give (-150 + 300) / 300 = 0.5. Equal
                // bounds divide by zero in float, which gives NaN or infinity instead of throwing.
                float minOffset = getMinOffset();
                return (i - minOffset) / (getMaxOffset() - minOffset);
            default:
                // The right side measures back from m. For example, m 1080, max 780 and i 930 give
                // 150 / 300 = 0.5.
                float f2 = this.behavior.m;
                return (f2 - i) / (f2 - getMaxOffset());
        }
    }

    @Override
    public final int getViewOffset(View view) {
        switch (this.mode) {
            case 0:
                // The view's right edge plus o for the left side, or its left edge minus o for the
                // right side.
                return view.getRight() + this.behavior.o;
            default:
                return view.getLeft() - this.behavior.o;
        }
    }

    @Override
    public final int getParentEdge(CoordinatorLayout coordinatorLayout) {
        switch (this.mode) {
            case 0:
                return coordinatorLayout.getLeft();
            default:
                return coordinatorLayout.getRight();
        }
    }

    @Override
    public final int getEdgeSign() {
        switch (this.mode) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public final boolean shouldSettle(View view, float f2) {
        switch (this.mode) {
            case 0:
                float left = view.getLeft();
                SideSheetBehavior sideSheetBehavior = this.behavior;
                // Settles when the edge plus k_2 times the velocity exceeds 0.5 in absolute value.
                // For example, left 0, k_2 0.1 and velocity 10 give 1.0, which settles.
                float abs = Math.abs((sideSheetBehavior.k_2 * f2) + left);
                sideSheetBehavior.getClass();
                return abs > 0.5f;
            default:
                float right = view.getRight();
                SideSheetBehavior sideSheetBehavior2 = this.behavior;
                float abs2 = Math.abs((sideSheetBehavior2.k_2 * f2) + right);
                sideSheetBehavior2.getClass();
                return abs2 > 0.5f;
        }
    }

    @Override
    public final boolean isFlingRight(float f2) {
        switch (this.mode) {
            case 0:
                // A positive velocity counts for the left side and a negative one for the right
                // side.
                return f2 > 0.0f;
            default:
                return f2 < 0.0f;
        }
    }

    @Override
    public final int getMinOffset() {
        switch (this.mode) {
            case 0:
                SideSheetBehavior sideSheetBehavior = this.behavior;
                // Mode 0 gives negative l_2 minus o, and the other mode uses m as its lower bound.
                return (-sideSheetBehavior.l_2) - sideSheetBehavior.o;
            default:
                return this.behavior.m;
        }
    }

    @Override
    public final int getMaxOffset() {
        switch (this.mode) {
            case 0:
                SideSheetBehavior sideSheetBehavior = this.behavior;
                // Clamped at 0. For example, on the right side m 1080, l_2 300 and o 0 give 780.
                return Math.max(0, sideSheetBehavior.n + sideSheetBehavior.o);
            default:
                SideSheetBehavior sideSheetBehavior2 = this.behavior;
                return Math.max(0, (sideSheetBehavior2.m - sideSheetBehavior2.l_2) - sideSheetBehavior2.o);
        }
    }

    @Override
    public final boolean shouldHide(View view) {
        switch (this.mode) {
            case 0:
                // Hides when the right edge is left of half the span between the offsets. On the
                // right side it hides when the left edge passes the midpoint of m and the max
                // offset; for example, m 1080 and max 780 give a midpoint of 930.
                return view.getRight() < (getMaxOffset() - getMinOffset()) / 2;
            default:
                int left = view.getLeft();
                SideSheetBehavior sideSheetBehavior = this.behavior;
                return left > (sideSheetBehavior.m + getMaxOffset()) / 2;
        }
    }

    @Override
    public final boolean isFlingFast(float f2, float f3) {
        switch (this.mode) {
            case 0:
                // Both modes use the same test: horizontal speed must beat vertical speed and also
                // exceed 500 in absolute value.
                return Math.abs(f2) > Math.abs(f3) && Math.abs(f2) > 500.0f;
            default:
                return Math.abs(f2) > Math.abs(f3) && Math.abs(f2) > 500.0f;
        }
    }
}
