/*
 * Captures the arguments for ComposableBlock.attach and replays them when invoked. invoke casts
 * its first argument to a Composer, ignores the second and returns UnitValue.INSTANCE.
 */
package app.coroutines;

import composition.ComposeUtils;
import composition.Composer;

import values.UnitValue;

import callbacks.AsyncFunction;

import common.LogBridge;
import common.Measurer;
import common.Options;
import common.Scope;

public final class LayoutContinuation implements AsyncFunction {
    public final ComposableBlock block;
    public final Object bindings;
    public final Object host;
    public final Options viewModel;
    public final LogBridge keyboardState;
    public final Scope presenceTransition;
    public final Measurer parentViewModel;
    /**
     * Flag word given at capture time; attach never gets it as stored, only after conversion on
     * each invoke.
     */
    public final int changed;

    public LayoutContinuation(ComposableBlock block, Object bindings, Object host, Options viewModel, LogBridge keyboardState, Scope presenceTransition, Measurer parentViewModel, int changed) {
        this.block = block;
        this.bindings = bindings;
        this.host = host;
        this.viewModel = viewModel;
        this.keyboardState = keyboardState;
        this.presenceTransition = presenceTransition;
        this.parentViewModel = parentViewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object change) {
        Composer currentComposer = (Composer) composer;
        // Bit 0 is set after updateChangedFlags, so whatever that returns, e.g. 4, reaches attach
        // as an odd value, here 5.
        int flags = ComposeUtils.updateChangedFlags(changed) | 1;
        block.attach(bindings, host, viewModel, keyboardState, presenceTransition, parentViewModel, currentComposer, flags);
        return UnitValue.INSTANCE;
    }
}
