/*
 * Defers a ComposableBlock.paint call. The constructor captures the modifier, tokens, view model,
 * animator, zoom registry, layouter and options, and invoke supplies the Composer from its first
 * argument. The second invoke argument goes unused, and the result is UnitValue.INSTANCE.
 */
package app.coroutines;

import composition.ComposeUtils;
import composition.Composer;

import values.UnitValue;

import callbacks.AsyncFunction;

import app.util2.ExecutorRegistry;
import common.Handler;
import common.Layouter;
import common.Options;

public final class RenderContinuation implements AsyncFunction {
    public final ComposableBlock block;
    public final Object modifier;
    public final Handler tokens;
    public final Object viewModel;
    public final Object animator;
    public final ExecutorRegistry enableZoom;
    public final Layouter style;
    public final Options vm;
    /**
     * Raw flags from the capturing call; paint only sees them after conversion.
     */
    public final int changed;

    public RenderContinuation(ComposableBlock block, Object modifier, Handler tokens, Object viewModel, Object animator, ExecutorRegistry enableZoom, Layouter style, Options vm, int changed) {
        this.block = block;
        this.modifier = modifier;
        this.tokens = tokens;
        this.viewModel = viewModel;
        this.animator = animator;
        this.enableZoom = enableZoom;
        this.style = style;
        this.vm = vm;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object change) {
        Composer currentComposer = (Composer) composer;
        // paint gets changed passed through updateChangedFlags and then ORed with 1, e.g. a
        // converted 8 becomes 9.
        int flags = ComposeUtils.updateChangedFlags(changed) | 1;
        block.paint(modifier, tokens, viewModel, animator, enableZoom, style, vm, currentComposer, flags);
        return UnitValue.INSTANCE;
    }
}
