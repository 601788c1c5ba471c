/*
 * Runs one deferred action, chosen by kind, with an int value and an untyped payload. Kind 0 hands
 * the value to a side sheet's view when that view still exists. Kind 1 reports the value to an
 * item-change listener. Kind 2 dispatches a renderer event, and kind 3 sends a system UI change to
 * a platform channel. Kind 4 posts a player update, and any other kind sends flush notices to the
 * listeners of a list of dispatch queues. The payload must match the type that its kind case casts
 * to.
 */
package app.sidesheet;

import app.dispatch.DispatchQueue;
import app.dispatch8.ItemListener;

import android.os.Looper;
import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.util.AppInfo;
import app.util.ExoPlayerCore;
import app.util.EventListenerSet;
import app.util.PlayerLogger;

import app.util2.ListFactory;

import app.items.ItemChangeListener;

import app.player.RendererHolder;
import app.player.TrackGroupInfo;
import app.player.RendererCallback;
import app.player.PlayerHolder;

import app.events.PlatformPluginHolder;

import app.player.analytics.EventDispatcher;
import app.player.analytics.EventMessage;

import app.subscriptions.PlayerHandle;

import app.channel.AdEventSink;

import app.source.EventSource;

import app.messaging.MessageRunnable;

import java.util.ArrayList;
import java.util.Arrays;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final int value;

    /**
     * Argument order is value, then kind, then payload; for example, new DeferredTask(3, 1,
     * listener) calls listener.onItemChanged(3).
     */
    public DeferredTask(int i, int i2, Object obj) {
        this.kind = i2;
        this.payload = obj;
        this.value = i;
    }

    @Override
    public final void run() {
        int i = this.kind;
        int i_ = this.value;
        Object obj = this.payload;
        switch (i) {
            case 0:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) obj;
                View view = (View) sideSheetBehavior.p.get();
                // The view comes from a reference that may have been cleared; when it is gone, the
                // task does nothing.
                if (view != null) {
                    sideSheetBehavior.z(view, i_, false);
                    return;
                }
                return;
            case 1:
                ((ItemChangeListener) obj).onItemChanged(i_);
                return;
            case 2:
                RendererHolder rendererHolder = (RendererHolder) obj;
                EventDispatcher eventDispatcher = rendererHolder.eventDispatcher;
                ((TrackGroupInfo) rendererHolder.renderers[i_].renderer).getTrackType();
                // Each dispatch is stamped with a fresh event time from the same dispatcher.
                eventDispatcher.dispatch(eventDispatcher.newEventTime(), 1033, new EventMessage(9));
                return;
            case 3:
                PlatformPluginHolder platformPluginHolder = ((io.flutter.plugin.platform.f_2) obj).b.b;
                // Only the bit with value 4 matters. A value of 2 leaves it clear and sends TRUE,
                // while a value of 6 has it set and sends FALSE.
                if ((i_ & 4) == 0) {
                    ((AdEventSink) platformPluginHolder.channel).invokeMethod("SystemChrome.systemUIChange", Arrays.asList(new Boolean[]{Boolean.TRUE}), null);
                    return;
                } else {
                    ((AdEventSink) platformPluginHolder.channel).invokeMethod("SystemChrome.systemUIChange", Arrays.asList(new Boolean[]{Boolean.FALSE}), null);
                    return;
                }
            case 4:
                PlayerHandle playerHandle = (PlayerHandle) ((PlatformPluginHolder) obj).handle;
                String name = AppInfo.NAME;
                ExoPlayerCore exoPlayerCore = ((PlayerHolder) playerHandle).player.core;
                RendererCallback rendererCallback = new RendererCallback(i_, 2);
                exoPlayerCore.getClass();
                // The task must run on the thread that owns the listener set's handler looper; on
                // any other thread the state check fails before anything is enqueued.
                PlayerLogger.checkState(Looper.myLooper() == ((EventListenerSet) exoPlayerCore.listenerSet).handler.getLooper());
                // The pending count is raised before the message that carries the value is
                // enqueued, and the stored value is updated right after.
                exoPlayerCore.pendingOperations++;
                exoPlayerCore.enqueue(new MessageRunnable(13, exoPlayerCore, rendererCallback));
                Integer num = (Integer) exoPlayerCore.lastValue;
                exoPlayerCore.setValue(i_);
                return;
            default:
                // The value is passed through as the flush count. JobPayloadQueueHandler acts on
                // it only when it equals 1.
                for (DispatchQueue queue : (ArrayList<DispatchQueue>) obj) {
                    // Notify a snapshot of the listeners so they may change the list while being called.
                    ArrayList listeners = ListFactory.snapshot(queue.listeners);
                    // Queues with no listeners are skipped.
                    if (listeners.isEmpty()) {
                        continue;
                    }
                    for (ItemListener listener : (ArrayList<ItemListener>) listeners) {
                        listener.onFlushRequested(i_);
                    }
                }
                return;
        }
    }

    public DeferredTask(EventSource eventSource, ArrayList arrayList, int i) {
        // Kind 5 falls to the default case, so the payload must be a list of DispatchQueue. The
        // eventSource argument is not stored.
        this.kind = 5;
        this.payload = arrayList;
        this.value = i;
    }

    public DeferredTask(RendererHolder rendererHolder, int i, boolean z) {
        // Always uses the renderer case, with the value as the renderer index; the boolean
        // argument is not stored.
        this.kind = 2;
        this.payload = rendererHolder;
        this.value = i;
    }
}
