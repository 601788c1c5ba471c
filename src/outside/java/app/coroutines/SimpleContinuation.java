/*
 * Keeps two arguments and a flag word for ComposableBlock.update and replays that call on invoke
 * with the given Composer, returning UnitValue.INSTANCE.
 */
package app.coroutines;

import composition.ComposeUtils;
import composition.Composer;

import values.UnitValue;

import callbacks.AsyncFunction;

public final class SimpleContinuation implements AsyncFunction {
    public final ComposableBlock block;
    public final Object widgetTheme;
    public final Object flow;
    public final int changed;

    public SimpleContinuation(ComposableBlock block, Object widgetTheme, Object flow, int changed) {
        this.block = block;
        this.widgetTheme = widgetTheme;
        this.flow = flow;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object change) {
        Composer currentComposer = (Composer) composer;
        // Bit 0 is set on the converted flags, so a converted 0 reaches update as 1.
        int flags = ComposeUtils.updateChangedFlags(changed) | 1;
        block.update(widgetTheme, flow, currentComposer, flags);
        return UnitValue.INSTANCE;
    }
}
