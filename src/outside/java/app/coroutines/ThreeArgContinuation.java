/*
 * Replays ComposableBlock.bind with three captured arguments once invoke supplies the Composer.
 * The second invoke argument is ignored, and UnitValue.INSTANCE is returned.
 */
package app.coroutines;

import composition.ComposeUtils;
import composition.Composer;

import values.UnitValue;

import callbacks.AsyncFunction;

public final class ThreeArgContinuation implements AsyncFunction {
    public final ComposableBlock block;
    public final Object animationManager;
    public final Object structure;
    public final Object structureKey;
    public final int changed;

    public ThreeArgContinuation(ComposableBlock block, Object animationManager, Object structure, Object structureKey, int changed) {
        this.block = block;
        this.animationManager = animationManager;
        this.structure = structure;
        this.structureKey = structureKey;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object change) {
        Composer currentComposer = (Composer) composer;
        // Flags are recomputed on each invoke from the stored changed value through
        // updateChangedFlags, then ORed with 1, so a converted 10 arrives as 11.
        int flags = ComposeUtils.updateChangedFlags(changed) | 1;
        block.bind(animationManager, structure, structureKey, currentComposer, flags);
        return UnitValue.INSTANCE;
    }
}
