/*
 * Suspension frame for q's method D. Its fields keep the iterator, the current item, the maps, the
 * index, the timestamp and the key alive across suspension points. Resuming calls D again with
 * this frame.
 */
package app.paging;

import continuations.ContinuationFrame;
import coroutine.Continuation2;
import items.Item;

public final class MapContinuation extends ContinuationFrame {
    public int state;
    public java.util.Iterator iterator;
    public com.google.crypto.tink.internal.q_2 source;
    public long timestamp;
    public Item current;
    public java.util.Map results;
    public int index;
    public Object lastResult;
    public java.util.Map map;
    public Object key;
    public final com.google.crypto.tink.internal.q_2 q;

    public MapContinuation(com.google.crypto.tink.internal.q_2 q, Continuation2 continuation) {
        super(continuation);
        this.q = q;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Saved before calling D again so that D can read the value delivered when the frame
        // resumed.
        this.lastResult = result;
        // The sign bit flags a resumed call, while the lower bits of state are kept.
        this.state |= 0x80000000;
        return this.q.D(this);
    }
}
