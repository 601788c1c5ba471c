/*
 * Loads lookalike data for the repository. fetchLookalikeData wraps a LookalikeCallable and passes
 * errors through networkErrorHandler. It then writes each success into repository through
 * LookalikeDispatcher kind 1. dataSubject receives the values that dispatcher kind 2 pushes, and
 * emptyData is the placeholder that kind 0 checks for.
 */
package lookalike

import app.adapters.FunctionWrapper

import app.dispatch4.NetworkRepository

import app.events.SessionManager

import app.messages.ErrorMessageProvider

import app.state.StateValue

import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.lookalike.api.LookalikeDataApi

import io.reactivex.Single

class LookalikeRepository(
    val workspaceId: String,
    val api: LookalikeDataApi,
    val sessionIdProvider: SessionManager,
    val repository: StateValue,
    val networkErrorHandler: NetworkRepository,
) : LookalikeDataProvider {
    companion object {
        /**
         * One shared instance, because LookalikeDispatcher compares against it by identity.
         */
        @JvmField
        val emptyData = LookalikeData(emptyList())
    }

    // Subject for lookalike data
    val dataSubject = io.reactivex.subjects.b_2<LookalikeData>()

    // Loads lookalike data with network error handling and hands the result to the repository
    fun fetchLookalikeData(): io.reactivex.internal.operators.single.d_2<LookalikeData> {
        val callable = LookalikeCallable(this, 1)
        val source: Single<LookalikeData> = io.reactivex.internal.operators.single.c_2(callable, 0)
        val message = ErrorMessageProvider(3)
        val handled: Single<LookalikeData> = source.c(networkErrorHandler.handleErrors(message))
        // Kind 1 calls repository.setValue and returns Unit.
        val storeData = LookalikeDispatcher(this, 1)
        val onSuccess = FunctionWrapper(storeData, 26)
        return io.reactivex.internal.operators.single.d_2(handled, onSuccess, 1)
    }
}
