/*
 * A ValueProvider whose delegate can start as UNINITIALIZED_MARKER; get forwards to whichever
 * delegate is current. addListener calls a listener right away once a real delegate is present,
 * and otherwise chains it onto listeners to be called later.
 */
package app.events2;

import app.background2.MarkerProvider;
import app.dispatch.ActionDispatcher;
import providers.ProviderListener;
import providers.ValueProvider;
import tasks.TaggedListener;

public final class DeferredProvider implements ValueProvider {

    public static final TaggedListener EMPTY_LISTENER = new TaggedListener(22);

    public ProviderListener listeners;

    public static final MarkerProvider UNINITIALIZED_MARKER = new MarkerProvider(2);

    public volatile ValueProvider delegate;

    public DeferredProvider(TaggedListener listener, ValueProvider provider) {
        this.listeners = listener;
        this.delegate = provider;
    }

    public final void addListener(ProviderListener listener) {
        ValueProvider current = this.delegate;
        MarkerProvider marker = UNINITIALIZED_MARKER;
        // This fast path takes no lock, because delegate is volatile.
        if (current != marker) {
            listener.onAvailable(current);
            return;
        }
        ValueProvider available = null;
        ValueProvider latest;
        // The delegate is checked again under the lock, so a delegate set between the first read
        // and here is not missed.
        synchronized (this) {
            latest = this.delegate;
            if (latest != marker) {
                available = latest;
            } else {
                // Still unset: chain the new listener onto the existing ones.
                ProviderListener previous = this.listeners;
                this.listeners = new ActionDispatcher(26, previous, listener);
            }
        }
        // The callback runs after the synchronized block ends, so listener code never runs while
        // holding this object's lock.
        if (available != null) {
            listener.onAvailable(latest);
        }
    }

    @Override
    public final Object get() {
        return this.delegate.get();
    }
}
