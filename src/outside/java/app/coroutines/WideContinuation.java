/*
 * Captures nine arguments plus a flag word for ComposableBlock.draw and replays the call when
 * invoked with a Composer as the first argument. The second argument is ignored, and
 * UnitValue.INSTANCE is returned.
 */
package app.coroutines;

import composition.ComposeUtils;
import composition.Composer;

import values.UnitValue;

import callbacks.AsyncFunction;

public final class WideContinuation implements AsyncFunction {
    public final ComposableBlock block;
    public final Object text;
    public final Object secondaryText;
    public final Object product;
    public final Object content;
    public final Object style;
    public final Object paintInBuffer;
    public final Object painter;
    public final Object bufferWithMask;
    public final Object viewModel;
    public final int changed;

    /**
     * Parameter order matches the order in which draw receives the fields, so reordering either
     * side shifts each later argument.
     */
    public WideContinuation(ComposableBlock block, Object text, Object secondaryText, Object product, Object content, Object style, Object paintInBuffer, Object painter, Object bufferWithMask, Object viewModel,
            int changed) {
        this.block = block;
        this.text = text;
        this.secondaryText = secondaryText;
        this.product = product;
        this.content = content;
        this.style = style;
        this.paintInBuffer = paintInBuffer;
        this.painter = painter;
        this.bufferWithMask = bufferWithMask;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object change) {
        Composer currentComposer = (Composer) composer;
        // Converts the saved flags with updateChangedFlags and forces bit 0; e.g. a converted 14
        // reaches draw as 15.
        int flags = ComposeUtils.updateChangedFlags(changed) | 1;
        block.draw(text, secondaryText, product, content, style, paintInBuffer, painter, bufferWithMask, viewModel, currentComposer, flags);
        return UnitValue.INSTANCE;
    }
}
