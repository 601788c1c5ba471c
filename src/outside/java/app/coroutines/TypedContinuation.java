/*
 * Wraps a deferred ComposableBlock.measure call. The constructor fixes the flow, renderer, scope,
 * painter and options. invoke adds the Composer from its first argument, ignores the second and
 * returns UnitValue.INSTANCE.
 */
package app.coroutines;

import composition.ComposeUtils;
import composition.Composer;

import values.UnitValue;

import callbacks.AsyncFunction;

import common.LogBridge;
import common.Options;
import common.Painter;
import common.Scope;

public final class TypedContinuation implements AsyncFunction {
    public final ComposableBlock block;
    public final Object flow;
    public final LogBridge intrinsicRenderer;
    public final Scope modifier;
    public final Painter widgetTheme;
    public final Options displayMetrics;
    /**
     * Stored unchanged; measure only sees it after updateChangedFlags and an OR with 1.
     */
    public final int changed;

    public TypedContinuation(ComposableBlock block, Object flow, LogBridge intrinsicRenderer, Scope modifier, Painter widgetTheme, Options displayMetrics, int changed) {
        this.block = block;
        this.flow = flow;
        this.intrinsicRenderer = intrinsicRenderer;
        this.modifier = modifier;
        this.widgetTheme = widgetTheme;
        this.displayMetrics = displayMetrics;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object change) {
        Composer currentComposer = (Composer) composer;
        // The OR with 1 keeps bit 0 set: a converted 12 becomes 13, while an odd result stays as
        // it is.
        int flags = ComposeUtils.updateChangedFlags(changed) | 1;
        block.measure(flow, intrinsicRenderer, modifier, widgetTheme, displayMetrics, currentComposer, flags);
        return UnitValue.INSTANCE;
    }
}
