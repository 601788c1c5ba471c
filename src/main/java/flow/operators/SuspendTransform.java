package flow.operators;

import kotlin.coroutines.Continuation;

/**
 * A suspending step in continuation-passing form: its continuations (app.ui.*Continuation) call it
 * again with themselves when they resume.
 */
public interface SuspendTransform {
    Object invoke(Object value, Continuation continuation);
}
