/*
 * Carries the suspended state of ViewConsumerAdapter.handle: resuming stores the incoming value in
 * result, sets the sign bit of label with its lower bits kept, and calls handle again with a null
 * value and this object. currentAdapter, pagerState and selectionState are public slots that this
 * class never sets or reads.
 */
package app.background;

import continuation.Continuation;
import app.background.PagerState;
import suspending.ContinuationImpl;

public final class SelectionContinuation extends ContinuationImpl {
    public ViewConsumerAdapter currentAdapter;
    public PagerState pagerState;
    public SelectionState selectionState;
    public Object result;
    public int label;
    public final ViewConsumerAdapter adapter;

    public SelectionContinuation(ViewConsumerAdapter viewConsumerAdapter, Continuation continuation) {
        super(continuation);
        this.adapter = viewConsumerAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.adapter.handle(null, this);
    }
}
