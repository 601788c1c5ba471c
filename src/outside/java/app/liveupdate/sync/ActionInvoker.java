/*
 * Adapts two LiveUpdateManager operations to the single-argument ApiCallback, picking one by the
 * index fixed at construction.
 */
package app.liveupdate.sync;

import app.functions.ApiCallback;
import app.lang.UnitValue;
import app.widget.WidgetEvent;

public final class ActionInvoker implements ApiCallback {
    public final int index;
    public final LiveUpdateManager owner;

    public ActionInvoker(LiveUpdateManager manager, int i) {
        this.index = i;
        this.owner = manager;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        LiveUpdateManager liveUpdateManager = this.owner;
        // Index 0 treats the argument as a continuation and returns whatever refreshStates
        // returns. Any other index loads content for a WidgetEvent and returns the unit marker.
        switch (i) {
            case 0:
                app.coroutines.Continuation2 continuation = (app.coroutines.Continuation2) obj;
                // getClass() here only forces a NullPointerException when owner is null, before
                // refreshStates is reached.
                liveUpdateManager.getClass();
                return LiveUpdateManager.refreshStates(liveUpdateManager, continuation);
            default:
                liveUpdateManager.loadContentByName((WidgetEvent) obj);
                return UnitValue.INSTANCE;
        }
    }
}
