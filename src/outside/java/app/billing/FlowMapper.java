/*
 * Wraps an upstream flow. Each collect call builds a MappingCollector from the downstream
 * collector, the stored ValueHandler and a mode taken from flowMode, then subscribes it to the
 * upstream flow. The result is UnitValue.INSTANCE when upstream returns directly, or the suspend
 * marker when upstream suspends.
 */
package app.billing;

import app.http.pipeline.CellWrapper;
import app.http.pipeline.Flow;
import app.http.pipeline.FlowCollector;
import coroutines.Continuation2;
import intrinsics.SuspendState;
import processing.ValueHandler;
import stdlib.UnitValue;

public final class FlowMapper implements Flow {
    /**
     * Holds the ValueHandler passed in as transform, not a FlowCollector.
     */
    public final ValueHandler collector;
    /**
     * Modes 0 and 1 are passed to MappingCollector unchanged; any other value becomes mode 2, so 5
     * gives mode 2.
     */
    public final int flowMode;
    public final Flow upstream;

    public FlowMapper(CellWrapper upstream, ValueHandler transform, int flowMode) {
        this.flowMode = flowMode;
        this.upstream = upstream;
        this.collector = transform;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation2 continuation2) {
        switch (this.flowMode) {
            case 0:
                MappingCollector collector = new MappingCollector(flowCollector, this.collector, 0);
                Object collect = this.upstream.collect(collector, continuation2);
                return collect != SuspendState.COROUTINE_SUSPENDED ? UnitValue.INSTANCE : collect;
            case 1:
                MappingCollector collector1 = new MappingCollector(flowCollector, this.collector, 1);
                Object collect1 = this.upstream.collect(collector1, continuation2);
                return collect1 != SuspendState.COROUTINE_SUSPENDED ? UnitValue.INSTANCE : collect1;
            // The comparison is written the other way round here, but the outcome is the same as
            // in the other two branches.
            default:
                Object collect2 = this.upstream.collect(new MappingCollector(flowCollector, this.collector, 2), continuation2);
                return collect2 == SuspendState.COROUTINE_SUSPENDED ? collect2 : UnitValue.INSTANCE;
        }
    }
}
