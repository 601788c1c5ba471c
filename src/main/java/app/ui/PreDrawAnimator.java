/*
 * A one-shot pre-draw listener for a banner view. Mode 0 sets the view's X fraction and any other
 * mode sets its Y fraction, just before the first draw.
 */
package app.ui;

import android.view.ViewTreeObserver;

import com.urbanairship.android.layout.ui.ThomasBannerView;

public final class PreDrawAnimator implements ViewTreeObserver.OnPreDrawListener {

    public final int mode;
    public final ThomasBannerView view;
    public final float fraction;

    public PreDrawAnimator(ThomasBannerView view, float fraction, int mode) {
        this.mode = mode;
        this.view = view;
        this.fraction = fraction;
    }

    @Override
    public boolean onPreDraw() {
        switch (mode) {
            case 0:
                view.setXFraction(fraction);
                // Unregistering here means later frames are not repositioned, and returning true
                // lets the current frame draw.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                break;
            default:
                 view.setYFraction(fraction);
                 view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
