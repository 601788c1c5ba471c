/*
 * Declares the network layer's operations: two factories returning B_2, one built from a
 * LazyMessage; a factory for PlayServicesRetryContinuation taking a flag and a LazyMessage; a
 * suspending call taking an ApiCallback; and two Flow transforms, one of which also takes a flag
 * and a LazyMessage.
 */
package app.dispatch4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.B_2;

import app.http.pipeline.Flow;

import function.LazyMessage;
import function.ApiCallback;

import coroutines.SuspendContinuation;

public interface NetworkRepository {
    @NonNull
    B_2 completable();

    @NonNull
    PlayServicesRetryContinuation createTask(boolean requestEnabled, @NonNull LazyMessage question);

    @Nullable
    Object resumeWith(@NonNull ApiCallback request, @NonNull SuspendContinuation response);

    @NonNull
    Flow applyBackpressure(@NonNull Flow upstream);

    @NonNull
    Flow applyWithFlag(@NonNull Flow upstream, boolean isInternal, @NonNull LazyMessage apiLevel);

    @NonNull
    B_2 createObservable(@NonNull LazyMessage nodeName);
}
