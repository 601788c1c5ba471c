/*
 * Saved state for a suspended ExpressionCompiler.compile call: the fields keep the compiler, a
 * source, the latest result and the resume label between suspension points.
 */
package app.config;

import coroutines.ContinuationBase;
import deferred.ExpressionCompiler;
import values.ValueSource;

public final class FetchContinuation extends ContinuationBase {
    public final ExpressionCompiler compiler;
    public ExpressionCompiler cachedCompiler;
    public ValueSource source;
    public Object result;
    public int label;

    public FetchContinuation(ExpressionCompiler compiler, ContinuationBase continuation) {
        super(continuation);
        this.compiler = compiler;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        // Sets the sign bit of label before handing this object back to compile, which marks the
        // call as a resume.
        label |= Integer.MIN_VALUE;
        return compiler.compile(this);
    }
}
