/*
 * Stores the arguments of one of two ComposableBlock calls and replays them when invoked with a
 * Composer. The constructor chosen fixes variant: the Object-typed one sets 0 and leads to
 * compose, and the one with concrete parameter types sets 1 and leads to layout. Both paths ignore
 * the second invoke argument and return UnitValue.INSTANCE.
 */
package app.coroutines;

import composition.ComposeUtils;
import composition.Composer;

import values.UnitValue;

import callbacks.AsyncFunction;

import app.util2.ExecutorRegistry;
import common.Handler;
import common.LogBridge;
import common.Options;
import common.Renderer;
import common.Scope;

// Calls back into one of two ComposableBlock entry points with the captured arguments.
public final class ContinuationCall implements AsyncFunction {
    /**
     * Set only by the constructors, to 0 or 1; invoke sends 0 to compose and any other value to
     * layout.
     */
    public final int variant;
    public final ComposableBlock block;
    public final Object debugTag;
    public final Object violation;
    public final Object modifier;
    public final Object style;
    public final Object tokens;
    public final Object widgetTheme;
    public final Object widgetViewModel;
    public final Object options;
    public final int changed;

    public ContinuationCall(ComposableBlock block, Scope modifier, Object debugTag, Object violation, ExecutorRegistry style, Handler tokens, Renderer widgetTheme, LogBridge widgetViewModel, Options options, int changed) {
        this.variant = 1;
        this.block = block;
        this.modifier = modifier;
        this.debugTag = debugTag;
        this.violation = violation;
        this.style = style;
        this.tokens = tokens;
        this.widgetTheme = widgetTheme;
        this.widgetViewModel = widgetViewModel;
        this.options = options;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object change) {
        switch (variant) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                // Runs the saved flags through updateChangedFlags and then sets bit 0.
                int flags = ComposeUtils.updateChangedFlags(changed) | 1;
                block.compose(debugTag, violation, modifier, style, tokens, widgetTheme, widgetViewModel, options, currentComposer, flags);
                break;
            }
            // These casts hold because variant 1 comes only from the typed constructor, which
            // stored a Scope, ExecutorRegistry, Handler, Renderer, LogBridge and Options in these
            // fields.
            default: {
                Composer currentComposer = (Composer) composer;
                // Unlike compose, changed skips updateChangedFlags here: with changed = 6, layout
                // receives 7 and then 6.
                block.layout((Scope) modifier, debugTag, violation, (ExecutorRegistry) style, (Handler) tokens, (Renderer) widgetTheme, (LogBridge) widgetViewModel, (Options) options, currentComposer, changed | 1, changed);
                break;
            }
        }
        return UnitValue.INSTANCE;
    }

    public ContinuationCall(ComposableBlock block, Object debugTag, Object violation, Object modifier, Object style, Object tokens, Object widgetTheme, Object widgetViewModel, Object options, int changed) {
        this.variant = 0;
        this.block = block;
        this.debugTag = debugTag;
        this.violation = violation;
        this.modifier = modifier;
        this.style = style;
        this.tokens = tokens;
        this.widgetTheme = widgetTheme;
        this.widgetViewModel = widgetViewModel;
        this.options = options;
        this.changed = changed;
    }
}
