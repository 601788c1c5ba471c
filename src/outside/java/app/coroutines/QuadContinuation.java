/*
 * Holds four arguments and a flag word for ComposableBlock.place, then replays that call with the
 * Composer passed to invoke. The second argument is ignored and UnitValue.INSTANCE is returned.
 */
package app.coroutines;

import composition.ComposeUtils;
import composition.Composer;

import values.UnitValue;

import callbacks.AsyncFunction;

public final class QuadContinuation implements AsyncFunction {
    public final ComposableBlock block;
    public final Object key;
    public final Object content;
    public final Object modifier;
    public final Object value;
    public final int changed;

    public QuadContinuation(ComposableBlock block, Object key, Object content, Object modifier, Object value, int changed) {
        this.block = block;
        this.key = key;
        this.content = content;
        this.modifier = modifier;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object change) {
        Composer currentComposer = (Composer) composer;
        // Recomputes flags on each call as the updateChangedFlags result with bit 0 forced on,
        // e.g. 2 becomes 3.
        int flags = ComposeUtils.updateChangedFlags(changed) | 1;
        block.place(key, content, modifier, value, currentComposer, flags);
        return UnitValue.INSTANCE;
    }
}
