/*
 * Wraps network calls with retries and error reporting. applyBackpressure retries a failed flow
 * with exponential back-off and waits out lost connectivity, and resumeWith runs a suspending
 * block through that retry logic and returns its first value. reportError logs HTTP failures,
 * using the parsed RequestError body when one can be read, and passes chosen errors to the
 * ErrorReporter. The other overrides hand this handler to helper objects, which call back into it.
 */
package app.dispatch4

import app.dispatch.ErrorHandlerTransformer
import app.dispatch.RequestErrorMessage
import app.dispatch.ResumeSuspend
import app.error.ErrorReporter
import app.http.isClientError
import app.logging.EngineLogger
import app.rx.SwitchingCallbackAdapter
import app.state.RequestErrorException
import app.util.isRecoverable
import com.welredor.android.common.model.RequestError
import com.squareup.moshi.JsonAdapter
import io.reactivex.B_2
import java.io.IOException
import kotlin.math.pow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.awaitFirst
import okio.buffer
import okio.source
import retrofit2.HttpException

class RequestErrorHandler(
    val networkConnectivityProvider: NetworkConnectivityProvider,
    val errorAdapter: JsonAdapter<RequestError>,
    val logger: EngineLogger,
    val errorReporter: ErrorReporter,
) : NetworkRepository {

    override fun createObservable(errorMessageFunc: () -> String): B_2 = ErrorHandlerTransformer(2, this, errorMessageFunc)

    // Retries up to three times with a doubling delay; network errors also wait until a connection is back
    override fun <T> applyBackpressure(upstream: Flow<T>): Flow<T> = upstream.retryWhen { e, attempt ->
        with(networkConnectivityProvider) {
            // attempt counts from zero: attempt 0 gives 2^-1 = 0.5, truncated to 0 and raised to
            // 500 ms; attempt 1 gives 500 ms; attempt 2 gives 1000 ms.
            val delayMs = 2f.pow(attempt.toInt() - 1f).toLong().times(500).coerceAtLeast(500)
            when {
                // With attempts 0, 1 and 2 allowed, the error reaches downstream after the third
                // retry fails.
                attempt >= 3 -> false
                e is IOException -> {
                    delay(delayMs)
                    // If the latest state is offline, this suspends until the stream emits any
                    // connected state, so the retry is not spent while offline.
                    if (connectivityState.awaitFirst() == NetworkState.NOT_CONNECTED) {
                        connectivityState.asFlow().first { it != NetworkState.NOT_CONNECTED }
                    }
                    true
                }
                (e is HttpException && e.code().isClientError().not()) -> {
                    delay(delayMs); true
                }
                else -> false
            }
        }
    }

    override fun <T> Flow<T>.applyWithFlag(reportErrors: Boolean, errorMessageFunc: () -> String): Flow<T> = this
        .catch(SuspendWithFlag(this@RequestErrorHandler, reportErrors, errorMessageFunc, null))

    override fun createTask(reportErrors: Boolean, errorMessageFunc: () -> String): PlayServicesRetryContinuation = PlayServicesRetryContinuation(this, reportErrors, errorMessageFunc)

    /**
     * first() takes one value from the retried flow and then cancels it.
     */
    override suspend fun <T> resumeWith(block: suspend () -> T): T = applyBackpressure(flow(ResumeSuspend(1, null, block))).first()

    override fun completable(): B_2 = SwitchingCallbackAdapter(this, 11)

    /**
     * IOExceptions are neither logged nor reported, and non-HTTP errors go straight to the
     * reporter.
     */
    fun reportError(success: Boolean, target: () -> String, e: Throwable) {
        when (e) {
            is IOException -> return
            is HttpException -> {
                val code = e.code()
                // A body that fails to parse is rethrown unless the failure is recoverable; a
                // recoverable failure or a missing body falls back to the raw HttpException.
                val requestErrorException = e.response()?.errorBody()?.runCatching {
                    errorAdapter.fromJson(byteStream().source().buffer())
                }?.onFailure {
                    if (it.isRecoverable().not()) throw it
                }?.getOrNull()?.let { RequestErrorException(code, it) }
                when (val errorThrowable = requestErrorException ?: e) {
                    is RequestErrorException -> {
                        logger.log(3, "Acme-Internal", e, RequestErrorMessage(errorThrowable, 1))
                    }
                    else -> {
                        logger.log(3, "Acme-Internal", e, target)
                    }
                }
                // An HTTP error reaches the reporter only when success is true and the code is a
                // client error; every other HTTP code is only logged.
                if (success && code.isClientError()) {
                    errorReporter.report(target.invoke(), errorThrowable)
                }
            }
            else -> {
                errorReporter.report(target.invoke(), e)
            }
        }
    }
}
