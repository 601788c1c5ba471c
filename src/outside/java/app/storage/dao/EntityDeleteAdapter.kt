/*
 * Builds the SQL text and parameter bindings for four statements, with kind choosing the
 * statement. Kinds 0 and 2 delete one row by id from tpd_usage and metrics, and any other value
 * except 1 deletes one row by id from metric_contexts. Kind 1 rewrites every column of one events
 * row. createQuery supplies the statement, and bind fills its placeholders from an entity that
 * must be the class matching the kind, or the cast fails.
 */
package app.storage.dao

import app.dispatch.EntityAdapter
import app.util2.SharedUtils2
import collections.CollectionUtils2
import eventmodel.EventEntity
import json.JsonAdapters
import metrics.MetricContextEntity
import metrics.MetricEntity
import sqlite.SqliteStatement
import tpd.TpdUsage

/**
 * The same kind drives both methods, so a value outside 0, 1 and 2 gets the metric_contexts delete
 * and its binding together.
 */
class EntityDeleteAdapter(val kind: Int) : EntityAdapter() {

    override fun bind(statement: SqliteStatement, entity: Any?) {
        when (kind) {
            0 -> {
                statement.bindLong(1, (entity as TpdUsage).id)
            }
            1 -> {
                val event = entity as EventEntity
                statement.bindLong(1, event.id)
                // Each nullable field binds NULL explicitly when absent and text or a long
                // otherwise.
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
                // The time is converted through SharedUtils2.toMillis, and a null result is stored
                // as NULL.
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
                val segments = CollectionUtils2.joinToString(event.segments, ",", null, null, null, 62)
                if (segments == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, segments)
                }
                // Properties have no null branch and are always bound as JSON text.
                statement.bindText(8, JsonAdapters.toJson(event.properties))
                val welredorId = event.welredorId
                if (welredorId == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, welredorId)
                }
                // The id is bound twice, as the new id value at index 1 and as the WHERE key at
                // index 10, so the row keeps its id.
                statement.bindLong(10, event.id)
            }
            2 -> {
                statement.bindLong(1, (entity as MetricEntity).id)
            }
            else -> {
                statement.bindLong(1, (entity as MetricContextEntity).id)
            }
        }
    }

    override fun createQuery(): String {
        val query: String
        when (kind) {
            0 -> {
                query = "DELETE FROM `tpd_usage` WHERE `id` = ?"
            }
            1 -> {
                // The column order here must match bind indexes 1 to 10.
                query = "UPDATE OR ABORT `events` SET `id` = ?,`userId` = ?,`name` = ?,`time` = ?,`sessionId` = ?,`visitId` = ?,`segments` = ?,`properties` = ?,`welredorId` = ? WHERE `id` = ?"
            }
            2 -> {
                query = "DELETE FROM `metrics` WHERE `id` = ?"
            }
            else -> {
                query = "DELETE FROM `metric_contexts` WHERE `id` = ?"
            }
        }
        return query
    }
}
