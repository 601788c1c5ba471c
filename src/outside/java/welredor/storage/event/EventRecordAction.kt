/*
 * Records one metric by finding the context for this profile, segment and source, reusing the
 * first match's id or inserting a new context, then inserting the metric linked to that id.
 */
package welredor.storage.event

import app.metrics.SwitchAction
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import arrow.core.getOrElse
import arrow.core.toOption
import metrics.MetricContextEntity
import metrics.MetricEntity
import java.util.Date
import query.MetricContextQuery

internal class EventRecordAction(
    private val database: InstanceManager,
    private val segmentId: Int,
    private val profileId: Int,
    private val source: String?,
    private val name: String,
    private val value: Double,
    private val dimensions: Map<String, String>,
    private val time: Date
) : (SQLiteConnection) -> Unit {

    override fun invoke(connection: SQLiteConnection) {
        val db = database.db
        // Reuses a stored metric context when one matches, otherwise inserts a new one.
        val metricContextId = performBlocking(db, true, false, MetricContextQuery(profileId, segmentId, source ?: ""))
            .firstOrNull()
            .toOption()
            .map { it.id }
            .getOrElse {
                // With no match, the insert's result becomes the context id; a null source is
                // stored as an empty string, just as it is queried, so a later call with null
                // source finds this row.
                performBlocking(
                    db, false, true,
                    EntityInsertAction(database, MetricContextEntity(segmentId, profileId, source ?: "", 0L), 0)
                )
            }

        // Runs only after the context id is known, and carries the name, value, time and
        // dimensions given to this action.
        performBlocking(
            db, false, true,
            SwitchAction(12, database, MetricEntity(0L, name, value, time, metricContextId, dimensions))
        )
    }
}
