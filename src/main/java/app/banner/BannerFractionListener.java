/*
 * Applies a stored horizontal or vertical fraction to a banner layout just before its next draw,
 * then unregisters itself, so the fraction is set once and only after the view is in the tree.
 */
package app.banner;

import com.urbanairship.iam.view.BannerDismissLayout;

import android.view.ViewTreeObserver;

public final class BannerFractionListener
        implements
        ViewTreeObserver.OnPreDrawListener {
    public final int axis;
    public final BannerDismissLayout banner;
    public final float fraction;

    public BannerFractionListener(
            final BannerDismissLayout banner,
            final float fraction,
            final int axis
    ) {
        this.axis = axis;
        this.banner = banner;
        this.fraction = fraction;
    }

    @Override
    public final boolean onPreDraw() {
        // axis 0 applies the horizontal fraction, any other value the vertical one
        switch (this.axis) {
            case 0:
                final float fraction = this.fraction;
                final BannerDismissLayout banner = this.banner;
                banner.setXFraction(fraction);
                // Removing the listener makes it one-shot; left registered, it would set the
                // fraction again before every frame.
                banner.getViewTreeObserver()
                        .removeOnPreDrawListener(this);
                break;
            default:
                final float fraction2 = this.fraction;
                final BannerDismissLayout banner2 = this.banner;
                banner2.setYFraction(fraction2);
                banner2.getViewTreeObserver()
                        .removeOnPreDrawListener(this);
                break;
        }
        // Returning true lets the current draw go ahead with the fraction already applied.
        return true;
    }
}
