/*
 * Stateless collector, shared through INSTANCE, that receives a LogAttribute pair whose value is a
 * SuspendAction and runs that action's block only when the pair's key is non-null.
 */
package app.background;

import app.paging.SuspendAction;
import app.coroutine.Continuation2;
import app.common.LogAttribute;
import app.common.UnitValue;
import app.coroutine.CoroutineSingletons;
import app.http.pipeline.FlowCollector;

public final class ConditionalInvoker implements FlowCollector {

    public static final ConditionalInvoker INSTANCE = new ConditionalInvoker();

    @Override
    public final Object emit(Object value, Continuation2 continuation) {
        LogAttribute holder = (LogAttribute) value;
        SuspendAction action = (SuspendAction) holder.value;
        if ((LogAttribute) holder.key != null) {
            // A COROUTINE_SUSPENDED result is returned as is, so the caller suspends too; any
            // other result is dropped and Unit returned.
            Object result = action.block.invoke(continuation);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return UnitValue.INSTANCE;
    }
}
