/*
 * Wraps one object in a weak reference so garbage collection can still reclaim it.
 */
package app.coroutines;

import java.lang.ref.WeakReference;

public final class WeakRef extends WeakReference {
    public WeakRef(Object referent) {
        super(referent);
    }
}
