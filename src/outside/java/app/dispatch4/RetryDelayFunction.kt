package app.dispatch4

import app.dispatch.ReactiveCallback
import app.http.isClientError
import app.rx.SwitchingCallbackAdapter
import io.reactivex.Flowable
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * kind 0 wraps the error stream. kind 1 decides per error. Both share attemptCounter, so attempts
 * add up across errors.
 */
internal class RetryDelayFunction(
    val attemptCounter: Ref.IntRef,
    val handler: RequestErrorHandler,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (p1 as Flowable<Throwable>).h(SwitchingCallbackAdapter(RetryDelayFunction(attemptCounter, handler, 1), 6))
        }
        else -> {
            val throwable = p1 as Throwable
            when {

                // Give up once the retry limit is reached
                attemptCounter.element >= maxRetryCount -> Flowable.error<Any>(throwable)

                // Count this attempt and double the delay for every earlier one
                else -> {
                    // The counter rises before the error type is checked, so non-retryable errors
                    // also use up an attempt.
                    attemptCounter.element++
                    val delay = 2f.pow(attemptCounter.element.minus(1)).toLong().times(baseRetryDelayMs).coerceAtLeast(baseRetryDelayMs)
                    when (throwable) {
                        // Network errors retry after the back-off delay
                        is IOException -> Flowable.i(delay, TimeUnit.MILLISECONDS)
                                .h(SwitchingCallbackAdapter(ReactiveCallback(handler, 5), 7))
                        // Client errors fail, other HTTP errors retry after the delay
                        is HttpException -> if (throwable.code().isClientError()) Flowable.error<Any>(throwable) else Flowable.i(delay, TimeUnit.MILLISECONDS)
                        else -> Flowable.error<Any>(throwable)
                    }
                }
            }
        }
    }

    private companion object {
        const val maxRetryCount = 3
        val baseRetryDelayMs = TimeUnit.MILLISECONDS.toMillis(500)
    }
}
