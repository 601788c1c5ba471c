/*
 * Wraps an error-reporting step as a three-argument suspend lambda. invoke receives a flow
 * collector, the thrown error and a continuation. It builds a fresh instance carrying the same
 * handler, flag and payload, stores the error on it and runs invokeSuspend directly. invokeSuspend
 * passes flag, payload and error to RequestErrorHandler.reportError. The collector argument is
 * never used.
 */
package app.dispatch4;

import androidx.annotation.NonNull;

import coroutines.SuspendLambda;

import function.SuspendFunction3;
import function.LazyMessage;

import app.http.pipeline.FlowCollector;

import continuation.Continuation2;

import values.UnitValue;

import app.util2.ErrorLogger;

import intrinsics.CoroutineSingletons;

public final class ErrorHandlingSuspend extends SuspendLambda implements SuspendFunction3 {
    public final boolean flag;
    public final LazyMessage payload;
    public Throwable error;
    public final RequestErrorHandler handler;

    public ErrorHandlingSuspend(RequestErrorHandler nodeName, boolean retry, LazyMessage f, Continuation2 continuation) {
        super(3, continuation);
        this.handler = nodeName;
        this.flag = retry;
        this.payload = f;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        FlowCollector collector = (FlowCollector) p1;
        Throwable throwable = (Throwable) p2;
        Continuation2 continuation = (Continuation2) p3;
        // Each call gets its own instance, so the mutable error field is not shared between calls.
        ErrorHandlingSuspend errorHandlingSuspend = new ErrorHandlingSuspend(this.handler, this.flag, this.payload, continuation);
        errorHandlingSuspend.error = throwable;
        UnitValue unitValue = UnitValue.INSTANCE;
        errorHandlingSuspend.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(@NonNull Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Called before reporting, so a failure carried in the resumed value is thrown instead of
        // being reported.
        ErrorLogger.throwOnFailure(obj);
        this.handler.reportError(this.flag, this.payload, this.error);
        return UnitValue.INSTANCE;
    }
}
