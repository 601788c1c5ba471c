/*
 * Task that winds up one of two kinds of banner view, chosen by kind, casting the target to match.
 * The long argument is only forwarded to the superclass constructor. For kind 0 it calls the view
 * first, then, if a listener is attached, posts a timer event onto the handler's lifecycle handle
 * and delivers the stored result. For other kinds it reports the session event, cancels the
 * session scope and clears the shared view-model store, and only then calls the view.
 */
package app.banner;

import app.janus.callbacks.ExperienceDispatcher;

import app.ui.BannerSession;
import app.ui.EmptyViewModelStore;
import app.ui.ThomasListener;

import app.ui2.DefaultAttributesSerializer;

import android.view.ViewGroup;

import androidx.lifecycle.b0_2;

import com.urbanairship.android.layout.ui.ThomasBannerView;

import app.listener.ChangeCallback;

import app.dispatch10.TaggedHolder3;

import app.inapp.BannerDisplayHandler;

import inapp2.TimerEventSender;

public final class DismissTask
        extends DefaultAttributesSerializer {
    public final int kind;
    public final ViewGroup target;

    public DismissTask(
            final ViewGroup target,
            final long n,
            final int kind
    ) {
        super(n);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind 0 targets the in-app banner view, any other value a Thomas banner view
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if the target does not match this kind.
                final com.urbanairship.iam.view.b_2 bannerView = (com.urbanairship.iam.view.b_2) this.target;
                bannerView.d(true);
                final InstanceManager listener = bannerView.R;
                // With no listener attached, nothing is reported; the call on the view above has
                // still run.
                if (listener != null) {
                    final BannerDisplayHandler handler = (BannerDisplayHandler) ((ChangeCallback) listener).handler;
                    final b0_2 lifecycle = handler.lifecycleHandle;
                    // The timer event is posted only when a lifecycle handle exists, but the
                    // result is delivered either way.
                    if (lifecycle != null) {
                        lifecycle.O(new TimerEventSender(lifecycle, 1));
                    }
                    handler.resultListener.onResult(handler.resultInfo);
                    break;
                }
                break;
            default:
                final ThomasBannerView thomasBannerView = (ThomasBannerView) this.target;
                final ThomasListener thomasListener = thomasBannerView.m0;
                if (thomasListener != null) {
                    final BannerSession session = (BannerSession) ((TaggedHolder3) thomasListener).target;
                    session.reporter.report(session.event);
                    ExperienceDispatcher.cancel(session.scope);
                    EmptyViewModelStore.instance.clear();
                }
                // Runs whether or not a listener was attached, after any listener-side cleanup.
                thomasBannerView.n(true, false);
                break;
        }
    }
}
