/*
 * Builds the SQLite insert for one of six tables and binds one entity's fields to it, with the
 * constructor's kind choosing the table in both methods. Kinds 0 to 4 map to tpd_usage, events,
 * aliases, errors and metrics, and every other value falls through to metric_contexts. createQuery
 * gives the SQL whose positional placeholders bind then fills from 1 upward, so the two when
 * blocks must agree on kind, column order and placeholder count. Nullable fields go in as NULL,
 * times go through toMillis, and maps or lists are stored as JSON or joined text.
 */
package app.storage.dao

import aliases.EventRecord
import app.dispatch.EntityAdapter
import app.util2.SharedUtils2
import collections.CollectionUtils2
import errors.ErrorAdapters
import errors.ErrorEntity
import eventmodel.EventEntity
import json.JsonAdapters
import metrics.MetricContextEntity
import metrics.MetricEntity
import sqlite.SqliteStatement
import tpd.TpdUsage

/**
 * Supplies the insert statement and its bindings for one table per kind. The bind indices in each
 * branch must follow the column order of the matching query in createQuery.
 */
class EntityInsertAdapter(val kind: Int) : EntityAdapter() {

    /**
     * Fills every placeholder of the statement for this kind by position, starting at 1. The
     * entity is cast to the kind's type first, so an entity of another type, or null, makes the
     * cast throw before anything is bound.
     */
    override fun bind(statement: SqliteStatement, entity: Any?) {
        // Each branch binds exactly as many indices as its query in createQuery has placeholders:
        // 4, 9, 4, 13, 6 and 4 for kinds 0 to 4 and then the rest.
        when (kind) {
            0 -> {
                val usage = entity as TpdUsage
                // Index 1 is the id that the query passes through nullif, so binding 0 here leaves
                // the key to the database.
                statement.bindLong(1, usage.id)
                // A time that toMillis returns as null is stored as NULL.
                val time = SharedUtils2.toMillis(usage.time)
                if (time == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, time)
                }
                // Strings follow one pattern throughout: a null value calls bindNull and any other
                // value calls bindText at the same index.
                val userId = usage.userId
                if (userId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, userId)
                }
                // The segment map is always written as JSON text, never as NULL.
                statement.bindText(4, JsonAdapters.toJson(usage.tpdSegments))
            }
            1 -> {
                val event = entity as EventEntity
                statement.bindLong(1, event.id)
                val userId = event.userId
                if (userId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, userId)
                }
                val name = event.name
                if (name == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, name)
                }
                val time = SharedUtils2.toMillis(event.time)
                if (time == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, time)
                }
                val sessionId = event.sessionId
                if (sessionId == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, sessionId)
                }
                val visitId = event.visitId
                if (visitId == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, visitId)
                }
                // Segments are stored as one comma-joined string. A null result is stored as NULL.
                val segments = CollectionUtils2.joinToString(event.segments, ",", null, null, null, 62)
                if (segments == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, segments)
                }
                // Properties are always written as JSON text, even when other columns are NULL.
                statement.bindText(8, JsonAdapters.toJson(event.properties))
                val welredorId = event.welredorId
                if (welredorId == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, welredorId)
                }
            }
            2 -> {
                // Aliases have no id column, so binding starts with the tag at index 1, and the
                // query uses plain placeholders without nullif.
                val alias = entity as EventRecord
                val tag = alias.tag
                if (tag == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindText(1, tag)
                }
                val name = alias.name
                if (name == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, name)
                }
                val priority = alias.priority
                if (priority == null) {
                    statement.bindNull(3)
                } else {
                    // Priority is widened to Long because integers are bound through bindLong.
                    statement.bindLong(3, priority.toLong())
                }
                // Expiry goes through toMillis like the time columns elsewhere, so it is stored as
                // the long that toMillis returns, or as NULL when that is null.
                val expiry = SharedUtils2.toMillis(alias.expiry)
                if (expiry == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, expiry)
                }
            }
            3 -> {
                val error = entity as ErrorEntity
                statement.bindLong(1, error.id)
                // The platform's platform field is bound with bindText directly and has no NULL
                // branch, unlike the version columns that follow.
                statement.bindText(2, error.platform.platform)
                val sdkVersion = error.sdkVersion
                if (sdkVersion == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, sdkVersion)
                }
                val qlRuntimeVersion = error.qlRuntimeVersion
                if (qlRuntimeVersion == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, qlRuntimeVersion)
                }
                val welredorJavascriptVersion = error.welredorJavascriptVersion
                if (welredorJavascriptVersion == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, welredorJavascriptVersion)
                }
                val timeStamp = SharedUtils2.toMillis(error.timeStamp)
                if (timeStamp == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, timeStamp)
                }
                val userId = error.userId
                if (userId == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, userId)
                }
                val errorMessage = error.errorMessage
                if (errorMessage == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, errorMessage)
                }
                val stackTrace = error.stackTrace
                if (stackTrace == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, stackTrace)
                }
                val additionDetails = error.additionDetails
                if (additionDetails == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, additionDetails)
                }
                // The host app is always written as JSON text. Unlike most columns here, it has no
                // NULL branch.
                statement.bindText(11, ErrorAdapters.hostAppAdapter.toJson(error.hostApp))
                val device = error.device
                if (device == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, device)
                }
                // The boolean is stored as 1 or 0.
                statement.bindLong(13, if (error.isPublished) 1L else 0L)
            }
            4 -> {
                val metric = entity as MetricEntity
                statement.bindLong(1, metric.id)
                val name = metric.name
                if (name == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, name)
                }
                // The metric value is bound as a double with no NULL branch, so this code never
                // writes NULL to that column.
                statement.bindDouble(3, metric.value)
                val time = SharedUtils2.toMillis(metric.time)
                if (time == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, time)
                }
                // The context id is bound as is, with no NULL branch.
                statement.bindLong(5, metric.contextId)
                // Dimensions, like the tpdSegments, properties and hostApp columns in the other
                // branches, are serialised to JSON text with no NULL branch.
                statement.bindText(6, JsonAdapters.toJson(metric.dimensions))
            }
            else -> {
                // The id and both counts are bound as longs with no NULL branch, so the referrer
                // is the only context column that can be stored as NULL.
                val context = entity as MetricContextEntity
                statement.bindLong(1, context.id)
                statement.bindLong(2, context.eventCount)
                statement.bindLong(3, context.segmentCount)
                val referrer = context.referrer
                if (referrer == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, referrer)
                }
            }
        }
    }

    /**
     * Returns a fixed SQL string for the kind that does not depend on any entity, so one statement
     * text can serve every row of that kind.
     */
    override fun createQuery(): String {
        // Declared without a value and assigned once in each branch; Kotlin accepts this because
        // the else branch makes the when cover every kind.
        val query: String
        when (kind) {
            0 -> {
                // nullif(?, 0) turns an id of 0 into NULL, so an integer primary key gets a
                // generated value. OR ABORT makes a conflicting row fail the statement.
                query =
                    "INSERT OR ABORT INTO `tpd_usage` (`id`,`time`,`userId`,`tpdSegments`) VALUES (nullif(?, 0),?,?,?)"
            }
            // The nine columns match bind indices 1 to 9 of branch 1, with segments as joined text
            // and properties as JSON.
            1 -> {
                query =
                    "INSERT OR ABORT INTO `events` (`id`,`userId`,`name`,`time`,`sessionId`,`visitId`,`segments`,`properties`,`welredorId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
            }
            2 -> {
                // OR REPLACE makes an alias that conflicts with a stored row replace that row.
                query =
                    "INSERT OR REPLACE INTO `aliases` (`tag`,`name`,`priority`,`expiry`) VALUES (?,?,?,?)"
            }
            // The thirteen placeholders line up with bind indices 1 to 13 of branch 3, ending with
            // isPublished stored as 0 or 1.
            3 -> {
                query =
                    "INSERT OR ABORT INTO `errors` (`id`,`platform`,`sdkVersion`,`qlRuntimeVersion`,`welredorJavascriptVersion`,`timeStamp`,`userId`,`errorMessage`,`stackTrace`,`additionDetails`,`hostApp`,`device`,`isPublished`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"
            }
            // Metric ids follow the same nullif rule as usage, events and errors, and a metric row
            // that conflicts with a stored one aborts the statement.
            4 -> {
                query =
                    "INSERT OR ABORT INTO `metrics` (`id`,`name`,`value`,`time`,`contextId`,`dimensions`) VALUES (nullif(?, 0),?,?,?,?,?)"
            }
            else -> {
                // OR IGNORE skips a conflicting context row without an error and keeps the stored
                // one.
                query =
                    "INSERT OR IGNORE INTO `metric_contexts` (`id`,`eventCount`,`segmentCount`,`referrer`) VALUES (nullif(?, 0),?,?,?)"
            }
        }
        return query
    }
}
