/*
 * One-shot pre-draw listener that applies a stored fraction, in a given mode, to a weakly held
 * view and then unregisters itself. Holding the view weakly lets it be garbage-collected. If it
 * already has been, nothing is applied and the listener is not removed.
 */
package app.banner;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import app.util2.AppComponent;

public final class ViewFractionListener
        implements
        ViewTreeObserver.OnPreDrawListener {
    public final float fraction;
    public final int mode;
    public final WeakReference viewRef;

    public ViewFractionListener(
            final WeakReference viewRef,
            final float fraction,
            final int mode
    ) {
        this.viewRef = viewRef;
        this.fraction = fraction;
        this.mode = mode;
    }

    @Override
    public final boolean onPreDraw() {
        final View view = (View) this.viewRef.get();
        if (view != null) {
            AppComponent.applyFraction(
                    view,
                    this.fraction,
                    this.mode
            );
            final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            viewTreeObserver.removeOnPreDrawListener(this);
        }
        // Returning false cancels the current draw pass, so the next frame is the first one drawn
        // after the fraction is applied.
        return false;
    }
}
