/*
 * Handles the outcome of publishing one batch of stored events, with kind choosing which step this
 * instance performs. EventPublisher builds one instance per kind for each batch, all sharing the
 * same events and dependencies. Kind 0 pairs events with responses. Kind 1 turns a failure into
 * INVALID statuses and a metric. Kinds 2 and 3 start tasks on the shared scope, and kind 3 also
 * passes the error along.
 */
package app.events

import app.billing.IsolateRunnable
import app.collections.EmptyConsentMap
import app.entity.EventEntity
import app.functions.ApiCallback
import app.janus.callbacks.CoroutineLauncher
import app.metrics2.Metric
import app.rx.HttpServerAndClientErrorCodes
import app.ui2.SwitchLambda
import io.reactivex.Observable
import java.io.IOException
import retrofit2.HttpException

class EventBatchHandler(
    val events: List<EventEntity>,
    val dependencies: EventSyncDependencies,
    val kind: Int
) : ApiCallback {
    /**
     * Same instance with the first two arguments swapped, so callers can use either order.
     */
    constructor(dependencies: EventSyncDependencies, events: List<EventEntity>, kind: Int) : this(events, dependencies, kind)
    override fun invoke(input: Any): Any {
        when (kind) {
            0 -> {
                val responses = input as List<*>
                val requestFlow = Observable.fromIterable(events)
                val responseFlow = Observable.fromIterable(responses)
                // Zip pairs by position and stops at the shorter list, so events without a
                // matching response are dropped from the pairs.
                return Observable.zip(requestFlow, responseFlow, io.reactivex.rxkotlin.a_2.N)
                    .doOnNext(FunctionAdapter(SwitchLambda(dependencies, 12), 15))
            }
            // Kind 1 is called through FunctionAdapter.accept, so only its side effects matter and
            // the returned Unit is discarded.
            1 -> {
                val exception = input as Throwable
                val isHttpError = exception is HttpException
                // An HTTP client error marks every event of the batch INVALID, keeping each
                // event's own time, and records no metric.
                if (isHttpError && HttpServerAndClientErrorCodes.isClientError((exception as HttpException).code())) {
                    events.forEach {
                        dependencies.dao.updateStatus(it.id, "INVALID", it.time)
                    }
                } else {
                    // Errors that are neither network nor HTTP failures also invalidate the batch
                    if (exception !is IOException && !isHttpError) {
                        events.forEach {
                            dependencies.dao.updateStatus(it.id, "INVALID", it.time)
                        }
                    }
                    dependencies.metricTracker.attach(
                        Metric("sdk_events_batch_no_response_total", events.size, EmptyConsentMap.CLEAR_EVENT)
                    )
                }
                return Unit
            }
            // Runs on dependencies.scope rather than inline, so the Rx callback returns at once.
            2 -> {
                CoroutineLauncher.start(
                    dependencies.scope,
                    null,
                    IsolateRunnable(dependencies, events, null, 8),
                    3
                )
                return Unit
            }
            else -> {
                val exception = input as Throwable
                CoroutineLauncher.start(
                    dependencies.scope,
                    null,
                    androidx.lifecycle.N_2(exception, dependencies, events, null, 9),
                    3
                )
                return Unit
            }
        }
    }
}
