/*
 * Publishes stored events to the event API in batches, using a chain of RxJava stages whose step
 * each instance picks by kind. The default kind loads stored events from the database. It runs
 * them through stages built from the shared set and the SdkConfiguration, then hands the result to
 * a kind-0 instance. Kind 0 splits the events into batches and publishes each batch through a
 * kind-1 instance. Kind 1 maps a batch to request bodies, sends it, and attaches EventBatchHandler
 * stages for the outcome. Every nested instance gets the same eventSet and dependencies, so all
 * stages of one run share a single set.
 */
package app.events

import app.collections.CollectionUtils2
import app.core.LogAttribute
import app.dao.EventDaoImpl
import debug.DebugActionFunction
import app.dispatch.DatabaseSingles
import app.dispatch5.StringComparisonKt
import app.entity.EventEntity
import app.functions.ApiCallback
import app.provider.MessageSupplier
import app.rx.HttpServerAndClientErrorCodes
import app.rx.RxLogging
import app.ui2.SwitchLambda
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.event.api.model.TrackEventBody
import consent.sync.EventBatchFunction
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.fuseable.ScalarCallable

class EventPublisher(
    val dependencies: EventSyncDependencies,
    val eventSet: LinkedHashSet<Any>,
    val kind: Int
) : ApiCallback {
    override fun invoke(input: Any): Any {
        val set = eventSet
        val deps = dependencies
        when (kind) {
            0 -> {
                // The input is destructured into the events and the configuration, in that order.
                val (events, configuration) = input as LogAttribute<*, *>
                // The batch size comes from the configuration's i field.
                val batches = CollectionUtils2.chunked((configuration as SdkConfiguration).i, events as List<*>)
                val batchSource = io.reactivex.internal.operators.flowable.o_2(batches, 1)
                // Batches go on only if they pass the FieldExtractor(15) check, which runs through
                // FunctionAdapter.test and must yield a Boolean.
                val nonEmptyBatches = io.reactivex.internal.operators.flowable.r_2(
                    batchSource,
                    FunctionAdapter(FieldExtractor(15), 6),
                    0
                )
                val logged = RxLogging.withLogging(nonEmptyBatches, deps.logger, "Attempting to publish events")
                // Kind 7 routes FunctionAdapter.apply to a kind-1 instance, which publishes one
                // batch.
                val publishBatch = FunctionAdapter(EventPublisher(deps, set, 1), 7)
                val bufferSize = Flowable.bufferSize()
                ObjectHelper.verifyPositive(bufferSize, "maxConcurrency")
                // One value serves as both the concurrency limit and the buffer size, and
                // verifyPositive throws IllegalArgumentException if it is not positive.
                ObjectHelper.verifyPositive(bufferSize, "bufferSize")
                // A scalar source is mapped directly instead of going through the merging operator
                val source: Any = logged
                // A ScalarCallable holds at most one value, and a null from call() means it is
                // empty.
                val published: Flowable<*> = if (source is ScalarCallable<*>) {
                    val value = source.call()
                    if (value == null) {
                        io.reactivex.internal.operators.flowable.n_2.K
                    } else {
                        io.reactivex.internal.operators.flowable.X_2(value, publishBatch)
                    }
                } else {
                    io.reactivex.internal.operators.flowable.u_2(logged, publishBatch, bufferSize, bufferSize)
                }
                return io.reactivex.internal.operators.flowable.J_2(published)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val events = input as List<EventEntity>
                val api = deps.api
                val logger = deps.logger
                // The whole batch fails with IllegalStateException if any event lacks a userId or
                // sessionId. No body is built for it.
                val bodies = events.map { entity ->
                    TrackEventBody(
                        entity.userId ?: throw IllegalStateException("userId is null"),
                        entity.name,
                        entity.time,
                        entity.sessionId ?: throw IllegalStateException("sessionId is null"),
                        entity.viewId,
                        entity.tags.mapNotNull { StringComparisonKt.parseIntOrNull(it) },
                        entity.tags,
                        entity.properties
                    )
                }
                val response = io.reactivex.internal.operators.maybe.q_2(
                    1,
                    api.trackEvents(false, bodies),
                    FunctionAdapter(EventBatchFunction(set, deps, events, 2), 10)
                ).c(deps.networkErrorHandler.createObservable(MessageSupplier(9)))
                // Failures are logged under "publishing events", and the mapped result is logged
                // through a DebugActionFunction over this batch.
                val logged = HttpServerAndClientErrorCodes.withLoggedMapping(
                    HttpServerAndClientErrorCodes.withErrorLogging(response, logger, "publishing events"),
                    logger,
                    DebugActionFunction(events, 1)
                )
                // Each EventBatchHandler is wrapped onto the stage before it. Adapter kinds 11, 12
                // and 14 call it through accept, so its result is ignored.
                val errorsRecorded = io.reactivex.internal.operators.single.d_2(
                    logged,
                    FunctionAdapter(EventBatchHandler(events, deps, 1), 11),
                    0
                )
                val successRecorded = io.reactivex.internal.operators.single.d_2(
                    errorsRecorded,
                    FunctionAdapter(EventBatchHandler(deps, events, 2), 12),
                    1
                )
                val failureRecorded = io.reactivex.internal.operators.single.d_2(
                    successRecorded,
                    FunctionAdapter(EventBatchHandler(deps, events, 3), 14),
                    0
                )
                val completed = io.reactivex.internal.operators.maybe.b_2(failureRecorded, 1)
                val filtered = io.reactivex.internal.operators.maybe.o_2(
                    completed,
                    FunctionAdapter(FieldExtractor(16), 8)
                )
                // The kind-0 handler pairs this batch's events with the responses that pass the
                // FieldExtractor(16) check.
                return io.reactivex.internal.operators.mixed.b_2(
                    0,
                    filtered,
                    FunctionAdapter(EventBatchHandler(events, deps, 0), 9)
                )
                    .toFlowable(BackpressureStrategy.ERROR)
            }
            else -> {
                // Only the configuration is used here, and the first component is ignored.
                val (_, configuration) = input as LogAttribute<*, *>
                val sdkConfiguration = configuration as SdkConfiguration
                // The stored events are read from the DAO's database, so this kind needs an
                // EventDaoImpl and throws ClassCastException for any other EventDao.
                val storedEvents = DatabaseSingles.createSingle((deps.dao as EventDaoImpl).db, EventDatabaseOperations(6))
                val unpublished = io.reactivex.internal.operators.single.f_2(
                    storedEvents,
                    FunctionAdapter(SwitchLambda(set, 13), 18),
                    1
                )
                val withConfiguration = io.reactivex.internal.operators.single.f_2(
                    unpublished,
                    FunctionAdapter(SwitchLambda(sdkConfiguration, 14), 4),
                    1
                )
                return io.reactivex.internal.operators.completable.d_2(
                    3,
                    withConfiguration,
                    FunctionAdapter(EventPublisher(deps, set, 0), 5)
                )
            }
        }
    }
}
