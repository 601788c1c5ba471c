/*
 * A single function object whose selector, fixed at construction, picks one of many unrelated
 * transforms for its argument. These include unpacking pairs, scaling an SDK interval, reading
 * events and aliases from SQLite, ranking aliases, forwarding a purchase, registering a JSON
 * converter and formatting errors. Each branch casts the untyped argument to the type it expects,
 * so a wrong argument type for a selector ends in a ClassCastException. Database branches prepare
 * one statement on the given connection, read it and close it in a finally block, so the statement
 * is released even when a read throws. Any selector above 28 formats the argument as a Throwable's
 * class name.
 */
package app.events

import alias.AliasEntity
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.identify.api.model.AliasIdentity
import converters.MapConversions
import dbutil.Columns
import encoding.EncodingDefaults
import entity.EventEntity
import failures.MissingStateException
import identify.IdentifyStatus
import jsonconfig.JsonConfig
import jsonformat.JsonFormatBuilder
import media.MediaTypeMatcher
import media.MediaTypes
import negotiation.ConverterRegistration
import negotiation.DefaultMediaTypeMatcher
import negotiation.NegotiationConfig
import negotiation.NegotiationMatchers
import option.Present
import app.paywall.model.SubscriptionProduct
import purchases.PurchaseHandler
import queries.QueryResult
import serializer.JsonConverter
import sqlite.SqliteConnection
import support.DateConversions
import support.ListConversions

class EventDatabaseOperations(@JvmField val selector: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (selector) {
        // Selectors 0 to 2 read one side of a pair as any Number and narrow it with toInt, so a
        // Long beyond Int range wraps instead of failing.
        0 -> ((value as Pair<*, *>).first as Number).toInt()
        1 -> ((value as Pair<*, *>).second as Number).toInt()
        2 -> ((value as Pair<*, *>).second as Number).toInt()
        // Converts seconds to milliseconds, and multiplying by 1000L makes the result a Long, e.g.
        // an interval of 30 gives 30000.
        3 -> (value as SdkConfiguration).intervalSeconds * 1000L
        // Only strictly positive counts give true; zero and negatives give false.
        4 -> (value as Int) > 0
        5 -> {
            // Count of events without a user
            val statement = (value as SqliteConnection)
                .prepare("\n        SELECT COUNT(*) FROM events\n        WHERE userId is NULL\n        LIMIT 1\n        ")
            try {
                // An aggregate COUNT yields one row, so null comes back only when step finds no
                // row or the value is NULL.
                if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
            } finally {
                statement.close()
            }
        }
        6 -> {
            // Unpublished events of identified users
            val statement = (value as SqliteConnection)
                .prepare("\n        SELECT * from events\n        WHERE welredorId = 'UNPUBLISHED'\n        AND userId is not NULL\n        ORDER BY time ASC\n        ")
            try {
                // Column indexes are resolved by name once before stepping, so every row read
                // reuses them and does not depend on the table's column order.
                val idIndex = Columns.indexOrThrow(statement, "id")
                val userIdIndex = Columns.indexOrThrow(statement, "userId")
                val nameIndex = Columns.indexOrThrow(statement, "name")
                val timeIndex = Columns.indexOrThrow(statement, "time")
                val sessionIdIndex = Columns.indexOrThrow(statement, "sessionId")
                val visitIdIndex = Columns.indexOrThrow(statement, "visitId")
                val segmentsIndex = Columns.indexOrThrow(statement, "segments")
                val propertiesIndex = Columns.indexOrThrow(statement, "properties")
                val welredorIdIndex = Columns.indexOrThrow(statement, "welredorId")
                val events = ArrayList<EventEntity>()
                while (statement.step()) {
                    // The id is read without a null check, unlike the other columns, which each
                    // map NULL to null.
                    val id = statement.getLong(idIndex)
                    val userId = if (statement.isNull(userIdIndex)) null else statement.getText(userIdIndex)
                    val name = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                    // Time is stored as a Long and handed to DateConversions, with NULL passed
                    // through as null.
                    val time = DateConversions.toDate(if (statement.isNull(timeIndex)) null else statement.getLong(timeIndex))
                    val sessionId = if (statement.isNull(sessionIdIndex)) null else statement.getText(sessionIdIndex)
                    val visitId = if (statement.isNull(visitIdIndex)) null else statement.getText(visitIdIndex)
                    // Segments and properties are stored as text and parsed into a list and a map
                    // by the shared converters.
                    val segments = ListConversions.toStringList(if (statement.isNull(segmentsIndex)) null else statement.getText(segmentsIndex))
                    val properties = MapConversions.toMap(if (statement.isNull(propertiesIndex)) null else statement.getText(propertiesIndex))
                    val welredorId = if (statement.isNull(welredorIdIndex)) null else statement.getText(welredorIdIndex)
                    events.add(EventEntity(id, userId, name, time, sessionId, visitId, segments, properties, welredorId))
                }
                // The list keeps the oldest-first order from ORDER BY time ASC; no matching rows
                // gives an empty list.
                events
            } finally {
                statement.close()
            }
        }
        7 -> {
            // Count of events
            val statement = (value as SqliteConnection).prepare("\n        SELECT count(*) from events\n        ")
            try {
                // Unlike selectors 5, 9 and 10, a missing row gives 0 rather than null, and the
                // value is read without a NULL check.
                if (statement.step()) statement.getLong(0).toInt() else 0
            } finally {
                statement.close()
            }
        }
        8 -> {
            // Events without a user
            val statement = (value as SqliteConnection)
                .prepare("\n        SELECT * FROM events\n        WHERE userId is NULL\n        ORDER BY time ASC\n        ")
            try {
                // Rows are mapped exactly as in selector 6; only the query differs, taking events
                // whose userId is NULL in time order.
                val idIndex = Columns.indexOrThrow(statement, "id")
                val userIdIndex = Columns.indexOrThrow(statement, "userId")
                val nameIndex = Columns.indexOrThrow(statement, "name")
                val timeIndex = Columns.indexOrThrow(statement, "time")
                val sessionIdIndex = Columns.indexOrThrow(statement, "sessionId")
                val visitIdIndex = Columns.indexOrThrow(statement, "visitId")
                val segmentsIndex = Columns.indexOrThrow(statement, "segments")
                val propertiesIndex = Columns.indexOrThrow(statement, "properties")
                val welredorIdIndex = Columns.indexOrThrow(statement, "welredorId")
                val events = ArrayList<EventEntity>()
                while (statement.step()) {
                    val id = statement.getLong(idIndex)
                    val userId = if (statement.isNull(userIdIndex)) null else statement.getText(userIdIndex)
                    val name = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                    val time = DateConversions.toDate(if (statement.isNull(timeIndex)) null else statement.getLong(timeIndex))
                    val sessionId = if (statement.isNull(sessionIdIndex)) null else statement.getText(sessionIdIndex)
                    val visitId = if (statement.isNull(visitIdIndex)) null else statement.getText(visitIdIndex)
                    val segments = ListConversions.toStringList(if (statement.isNull(segmentsIndex)) null else statement.getText(segmentsIndex))
                    val properties = MapConversions.toMap(if (statement.isNull(propertiesIndex)) null else statement.getText(propertiesIndex))
                    val welredorId = if (statement.isNull(welredorIdIndex)) null else statement.getText(welredorIdIndex)
                    events.add(EventEntity(id, userId, name, time, sessionId, visitId, segments, properties, welredorId))
                }
                events
            } finally {
                statement.close()
            }
        }
        9 -> {
            // Count of events
            val statement = (value as SqliteConnection).prepare("\n        SELECT count(*) from events\n        ")
            try {
                // Same query as selector 7, but no row or a NULL value gives null instead of 0.
                if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
            } finally {
                statement.close()
            }
        }
        10 -> {
            // Count of unpublished events of identified users
            val statement = (value as SqliteConnection)
                .prepare("\n        SELECT COUNT(*) from events\n        WHERE welredorId = 'UNPUBLISHED'\n        AND userId is not NULL\n        ")
            try {
                if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
            } finally {
                statement.close()
            }
        }
        11 -> value as String
        // Gives the expiry's time value, or null when the alias has no expiry.
        12 -> (value as AliasEntity).expiry?.time
        13 -> (value as AliasIdentity).identity
        14 -> {
            // Aliases grouped by priority, each group indexed by its position
            @Suppress("UNCHECKED_CAST")
            val aliases = value as List<AliasEntity>
            // Groups aliases by priority, sorts groups by ascending priority and gives each alias
            // its group's position as rank. Example: priorities 5, 1, 5 give groups 1 then 5, so
            // the priority-1 alias gets 0 and both priority-5 aliases get 1. A null priority forms
            // its own group and sorts before all numbers.
            aliases
                .groupBy { it.priority }
                .toList()
                .sortedBy { it.first }
                .flatMapIndexed { index, (_, group) ->
                    group.map { AliasIdentity(index, it.name, it.tag) }
                }
        }
        15 -> {
            @Suppress("UNCHECKED_CAST")
            val aliases = (value as Pair<*, *>).second as List<AliasIdentity>
            "Identified user with aliases: ${aliases.joinToString(", ") { it.identity }}"
        }
        16 -> {
            // The cast only checks that the argument is a list; its contents are ignored and
            // Success is always returned.
            value as List<*>
            IdentifyStatus.Success
        }
        17 -> {
            // All aliases
            val statement = (value as SqliteConnection).prepare("SELECT * FROM aliases")
            try {
                val tagIndex = Columns.indexOrThrow(statement, "tag")
                val nameIndex = Columns.indexOrThrow(statement, "name")
                val priorityIndex = Columns.indexOrThrow(statement, "priority")
                val expiryIndex = Columns.indexOrThrow(statement, "expiry")
                val aliases = ArrayList<AliasEntity>()
                while (statement.step()) {
                    val tag = if (statement.isNull(tagIndex)) null else statement.getText(tagIndex)
                    val name = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                    // Priority is read as a Long and narrowed to Int, while NULL stays null.
                    val priority = if (statement.isNull(priorityIndex)) null else statement.getLong(priorityIndex).toInt()
                    val expiry = DateConversions.toDate(if (statement.isNull(expiryIndex)) null else statement.getLong(expiryIndex))
                    aliases.add(AliasEntity(tag, name, priority, expiry))
                }
                aliases
            } finally {
                statement.close()
            }
        }
        18 -> {
            // A null pair skips the purchase handling and still returns Unit.
            val pair = value as Pair<*, *>?
            if (pair != null) {
                val receiptValue = pair.second
                val product = pair.first
                println("Trying to handle the didPurchaseProduct event")
                println("SubscriptionProduct = $product")
                // The receipt must be a String; the cast fails before the PurchaseHandler check
                // runs.
                val receipt = receiptValue as String
                println("Receipt = $receipt")
                // With no PurchaseHandler instance, a MissingStateException is thrown before
                // handlePurchase is reached.
                if (PurchaseHandler.instance == null) {
                    throw MissingStateException(false)
                }
                val store = PurchaseHandler.store
                // The product is cast to SubscriptionProduct only here, after the diagnostic lines
                // have been printed.
                PurchaseHandler.handlePurchase(product as SubscriptionProduct, receipt)
            }
            Unit
        }
        19 -> {
            // Registers the JSON converter
            val config = value as NegotiationConfig
            val json = JsonConfig.json
            val encoding = EncodingDefaults.value
            val contentType = MediaTypes.json
            // Wraps the shared JSON configuration in a converter for the JSON media type and adds
            // its registration to the negotiation config.
            val converter = JsonConverter(json)
            val matcher: MediaTypeMatcher =
                if (contentType == contentType) DefaultMediaTypeMatcher else NegotiationMatchers(contentType, 0)
            val registration = ConverterRegistration(converter, contentType, matcher)
            config.registrations.add(registration)
            Unit
        }
        20 -> {
            value as List<*>
            Unit
        }
        // Selector 21 reads the user id, while selector 27 wraps the session id in Present.
        21 -> (value as UserIdAndSessionId).userId
        // Selectors 22, 25 and 26 all cast the pair's second element to QueryResult.
        22 -> (value as Pair<*, *>).second as QueryResult
        // Selectors 23 and 24 both read the current settings value.
        23 -> (value as SdkConfiguration).settings.value
        24 -> (value as SdkConfiguration).settings.value
        25 -> (value as Pair<*, *>).second as QueryResult
        26 -> (value as Pair<*, *>).second as QueryResult
        27 -> Present((value as UserIdAndSessionId).sessionId)
        28 -> {
            // Mutates the builder in place to accept unknown keys and lenient input, then returns
            // Unit.
            val builder = value as JsonFormatBuilder
            builder.allowUnknownKeys = true
            builder.lenient = true
            Unit
        }
        else -> "Error: ${(value as Throwable)::class.simpleName}"
    }
}
