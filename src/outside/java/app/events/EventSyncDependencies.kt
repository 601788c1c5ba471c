/*
 * Holds the services that event publishing needs in one object, so EventPublisher and
 * EventBatchHandler can pass a single reference to every nested stage. It keeps references only
 * and has no behaviour.
 */
package app.events

import app.dao.EventDao
import app.debug.DebugActionRecorder
import app.dispatch4.NetworkRepository
import app.janus.callbacks.TaskScope
import app.logging.EngineLogger
import app.metrics2.ApiCallTracker
import app.provider.ConfigProvider
import com.welredor.android.event.api.EventApi

class EventSyncDependencies(
    val api: EventApi,
    val dao: EventDao,
    val networkErrorHandler: NetworkRepository,
    val metricTracker: ApiCallTracker,
    val logger: EngineLogger,
    val configProvider: ConfigProvider,
    val debugActionRecorder: DebugActionRecorder,
    val scope: TaskScope
)
