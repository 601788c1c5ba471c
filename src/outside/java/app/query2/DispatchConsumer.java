/*
 * Two-argument consumer whose behavior depends on an integer kind: it casts the stored target to
 * the callback, builder or updater type that matches the kind and forwards the arguments to it.
 */
package app.query2;

import aggregation.Aggregator;
import app.ui.compose.ComposeCallback;
import app.ui.model.ModelUpdater;
import job.JobBuilder;
import keys.EntryKey;
import sinks.Sink;

import java.util.function.BiConsumer;

public final class DispatchConsumer implements BiConsumer {
    public final Object target;
    public final int kind;

    /**
     * kind picks the branch in accept, and target must have the type that branch casts to, or
     * accept throws ClassCastException.
     */
    public DispatchConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void accept(Object a, Object b) {
        switch (this.kind) {
            // Kinds 0 and 2 behave the same way, both forwarding to a ByteBufferCallback.
            case 0:
                ((ByteBufferCallback)this.target).invoke(a, b);
                break;
            case 1:
                ((ComposeCallback)this.target).invoke(a, b);
                break;
            case 2:
                ((ByteBufferCallback)this.target).invoke(a, b);
                break;
            // Creates the builder's aggregator on first use, seeded with the sink's value, and
            // stores it so that later calls add to the same aggregator.
            case 3: {
                JobBuilder builder = (JobBuilder)this.target;
                EntryKey id = (EntryKey)a;
                Aggregator agg = (Aggregator)builder.attribution;
                if (agg == null) {
                    long value = ((Sink)builder.sink).value;
                    agg = new Aggregator(value);
                    builder.attribution = agg;
                }
                agg.add(id, b);
                break;
            }
            // Any other kind, including negative ones, treats target as a ModelUpdater and the
            // first argument as an EntryKey.
            default:
                ((ModelUpdater)this.target).update((EntryKey)a, b);
        }

    }
}
