/*
 * Reports failures from two change listeners through the SdkContainer's error reporter, acting as
 * a three-argument suspend lambda. Each call to invoke builds a fresh instance: kind 0 for kind 0,
 * otherwise kind 1. It stores the Throwable passed as the second argument in that instance, runs
 * its invokeSuspend straight away and returns UnitValue. Kind 0 logs under the activations message
 * and other kinds under the segment message, so the kind decides which listener an error is
 * attributed to.
 */
package app.async;

import app.continuation.Continuation2;

import app.core.UnitValue;

import app.suspension.CoroutineSingletons;

import app.coroutines.SuspendLambda;

import app.functions.SuspendFunction3;

import app.util2.ResultUtils;

public final class ErrorLogger extends SuspendLambda implements SuspendFunction3 {
	/**
	 * Null on an instance made by the constructor alone; invoke sets it on the copy it builds
	 * before calling invokeSuspend.
	 */
	public Throwable error;
	public final int kind;
	public final SdkContainer container;

	public ErrorLogger(SdkContainer sdkContainer, Continuation2 continuation, int i) {
		super(3, continuation);
		this.kind = i;
		this.container = sdkContainer;
	}

	@Override
	public final Object invoke(Object obj, Object obj2, Object obj3) {
		switch (this.kind) {
			case 0:
				ErrorLogger errorLogger = new ErrorLogger(this.container, (Continuation2) obj3, 0);
				errorLogger.error = (Throwable) obj2;
				UnitValue unitValue = UnitValue.INSTANCE;
				errorLogger.invokeSuspend(unitValue);
				return unitValue;
			default:
				ErrorLogger errorLogger2 = new ErrorLogger(this.container, (Continuation2) obj3, 1);
				errorLogger2.error = (Throwable) obj2;
				UnitValue unitValue2 = UnitValue.INSTANCE;
				errorLogger2.invokeSuspend(unitValue2);
				return unitValue2;
		}
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		int kind = this.kind;
		UnitValue unitValue = UnitValue.INSTANCE;
		SdkContainer sdkContainer = this.container;
		switch (kind) {
			case 0:
				CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				Throwable th = error;
				sdkContainer.getErrorReporter().log("Error listening for activations changes", th);
				return unitValue;
			default:
				CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				Throwable th2 = error;
				sdkContainer.getErrorReporter().log("Error listening for segment changes", th2);
				return unitValue;
		}
	}
}
