/*
 * Holds a state cell created from an initial value, plus a read-only overlay of that same cell,
 * and updates the state through a compare-and-set retry loop.
 */
package app.paging;

import app.http.pipeline.FlowBuilders;
import app.http.pipeline.Overlay;
import app.http.pipeline.SharedCell;
import callbacks.ApiCallback;

public final class StateHolder {
    public final SharedCell stateFlow;
    public final Overlay readOnlyFlow;

    public StateHolder(final Object initialState) {
        final SharedCell stateFlow = FlowBuilders.stateOf(initialState);
        this.stateFlow = stateFlow;
        this.readOnlyFlow = new Overlay(stateFlow);
    }

    public final void update(final ApiCallback callback) {
        SharedCell flowWrapper;
        Object oldState;
        Object newState;
        // Each pass reads the value, computes a new one and tries to swap it in. If another writer
        // changed the value in the meantime, compareAndSet fails and the callback runs again on
        // the fresh value, so the callback may run more than once and should have no side effects.
        do {
            flowWrapper = this.stateFlow;
            oldState = flowWrapper.getValue();
            newState = callback.invoke(oldState);
        } while(!flowWrapper.compareAndSet(oldState, newState));

    }
}
