/*
 * Bridges the Android calendar provider and the app's Payload model in both directions.
 * updateCalendarEvent pushes an edited Payload back: it updates the event row, deletes and inserts
 * attendees against a snapshot, replaces reminders and adjusts the owner's attendee status.
 * loadCalendarEvents turns rows from an events cursor into Payloads, parsing RRULE strings into
 * Recurrence objects, then fills in each Payload's attendees and reminders in a second pass. Both
 * functions use CalendarRepository to load and store attendees, while reminder rows are queried
 * and deleted directly through the ContentResolver. A null resolver skips the direct provider
 * writes and queries.
 */
package app.bridge

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.provider.CalendarContract
import app.common.CalendarProjections
import app.common.DayOfWeek
import app.common.RecurrenceFrequency
import app.model.Attributes
import app.model.CalendarAccount
import app.model.EventStatus
import app.model.Payload
import app.model.Position
import app.model.Reminder
import app.recurrence.Recurrence
import messagecenter.CalendarRepository
import org.dmfs.rfc5545.recur.Freq
import org.dmfs.rfc5545.recur.RecurrenceRule

/**
 * Writes an edited event back to the calendar provider, then reconciles its attendees,
 * replaces its reminders and updates the account owner's attendee status.
 */
suspend fun updateCalendarEvent(
    resolver: ContentResolver?,
    id: Long,
    values: ContentValues,
    repository: CalendarRepository,
    source: CalendarAccount,
    payload: Payload
) {
    // The event row is updated first; with a null resolver this write is skipped but attendee
    // reconciliation still runs.
    if (resolver != null) {
        resolver.update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id), values, null, null)
    }

    // Snapshot of the stored attendees, taken before any change so that the deletion pass and the
    // insertion pass compare against the same list.
    val invitees = repository.load(source, id.toString(), resolver)
    // Stored attendees whose code is absent from the payload are deleted, and an empty payload
    // list deletes every stored attendee. Example: stored {a,b} and payload {b,c} give {a}.
    val always = if (payload.entries.isNotEmpty()) {
        invitees.filter { existing -> payload.entries.none { it.code == existing.code } }
    } else {
        invitees
    }
    for (attendee in always) {
        // Attendee rows are matched by event id plus the attendee code in the attendeeEmail
        // column.
        val selectionArgs = arrayOf(id.toString() + "", attendee.code.toString() + "")
        if (resolver != null) {
            resolver.delete(
                CalendarContract.Attendees.CONTENT_URI,
                "(" + "event_id" + " = ?) AND (" + "attendeeEmail" + " = ?)",
                selectionArgs
            )
        }
    }
    // Only payload attendees missing from the snapshot are stored, so the example above inserts
    // {c} and leaves b untouched.
    val result = mutableListOf<Attributes>()
    for (attendee in payload.entries) {
        if (invitees.none { it.code == attendee.code }) result.add(attendee)
    }

    repository.store(result, id, resolver)

    // Existing reminders are removed before the event's reminders are stored again.
    val cursor2 = CalendarContract.Reminders.query(resolver, id, arrayOf("_id"))
    // Each reminder is deleted through its own id URI, and ids of zero or less are skipped.
    while (cursor2 != null && cursor2.moveToNext()) {
        val entity = cursor2.getLong(0)
        val content_URI = if (entity > 0L) ContentUris.withAppendedId(CalendarContract.Reminders.CONTENT_URI, entity) else null
        if (content_URI != null && resolver != null) {
            resolver.delete(content_URI, null, null)
        }
    }

    // The query may yield no cursor, so closing is null-safe.
    cursor2?.close()

    repository.storeReminders(payload.warnings, id, resolver!!)

    // The owner's status is written only when the owner is in both the snapshot and the payload,
    // the payload's limit is non-null, and it differs from the stored limit.
    val answer = invitees.firstOrNull { it.code == source.ownerAccount }
    val array = payload.entries.firstOrNull { it.code == source.ownerAccount }
    if (((answer != null && array != null) && (array.limit != null)) && answer.limit != array.limit) {
        val expected = arrayOf(id.toString() + "", array.code.toString() + "")
        val entity2 = ContentValues()
        entity2.put("attendeeStatus", array.limit)

        resolver!!.update(CalendarContract.Attendees.CONTENT_URI, entity2, "(" + "event_id" + " = ?) AND (" + "attendeeEmail" + " = ?)", expected)
    }
}

/**
 * Reads the events under [cursor] into [output], then loads the attendees and reminders of each event.
 */
suspend fun loadCalendarEvents(
    cursor: Cursor?,
    repository: CalendarRepository,
    source: CalendarAccount,
    output: ArrayList<Payload>,
    resolver: ContentResolver?
) {

    // Columns are read by fixed position, so the cursor's projection must use this order; a null
    // cursor adds nothing to output.
    while (cursor?.moveToNext() == true) {
        val entities = cursor.getLong(0)
        val string = cursor.getString(1)
        val string2 = cursor.getString(2)
        val long = cursor.getLong(3)
        val long2 = cursor.getLong(4)
        val rrule = cursor.getString(7)
        // Any positive value counts as true; zero and negative values count as false.
        val boolean = cursor.getInt(8).let { int -> (0 < int) }
        val string3 = cursor.getString(9)
        val string4 = cursor.getString(10)
        val locator = cursor.getString(11)
        val string5 = cursor.getString(12)

        // Codes 0, 1 and 2 map to busy, free and tentative; any other code leaves config null.
        val enum4 = when (cursor.getInt(13)) {
            0 -> Position.BUSY
            1 -> Position.FREE
            2 -> Position.TENTATIVE
            else -> null
        }

        // Codes 0, 1 and 2 map to tentative, confirmed and canceled; other codes give null.
        val enum3: EventStatus? = when (cursor.getInt(14)) {
            0 -> EventStatus.TENTATIVE
            1 -> EventStatus.CONFIRMED
            2 -> EventStatus.CANCELED
            else -> null
        }
        output.add(Payload().apply {
            this.title = string ?: "New Event"
            // The event id is kept as a string in description, and the second pass below uses it
            // to look up attendees and reminders.
            this.description = entities.toString() + ""
            this.category = string2
            this.duration = long
            this.offset = long2
            this.active = boolean
            this.language = string3
            this.country = string4
            // A null RRULE leaves latestRule null; otherwise the string is parsed with the rfc5545
            // RecurrenceRule.
            this.latestRule = if (rrule == null) null else {
                val rule = RecurrenceRule(rrule)
                val frequency = when (rule.freq) {
                    Freq.YEARLY -> RecurrenceFrequency.YEARLY
                    Freq.MONTHLY -> RecurrenceFrequency.MONTHLY
                    Freq.WEEKLY -> RecurrenceFrequency.WEEKLY
                    Freq.DAILY -> RecurrenceFrequency.DAILY
                    else -> null
                }
                val recurrence = Recurrence(frequency!!)
                if (rule.count != null) {
                    recurrence.totalOccurrences = rule.count
                }
                recurrence.interval = rule.interval
                if (rule.until != null) {
                    recurrence.endDate = rule.until.timestamp
                }
                // Week days are only kept for yearly, monthly and weekly rules.
                recurrence.daysOfWeek = when (rule.freq) {
                    Freq.YEARLY, Freq.MONTHLY, Freq.WEEKLY -> rule.byDayPart?.mapNotNull { weekdayNum ->
                        DayOfWeek.values().firstOrNull { it.ordinal == weekdayNum.weekday.ordinal }
                    }?.toMutableList()
                    else -> null
                }
                val ruleString = rule.toString()
                // For monthly and yearly rules, BYSETPOS sets weekOfMonth first, with the first
                // BYDAY position as the fallback. For example, FREQ=MONTHLY;BYDAY=2TU gives 2.
                if (rule.freq == Freq.MONTHLY || rule.freq == Freq.YEARLY) {
                    recurrence.weekOfMonth = repository.extractRulePart(ruleString, "BYSETPOS")
                    if (recurrence.weekOfMonth == null && rule.byDayPart != null) {
                        recurrence.weekOfMonth = rule.byDayPart.first().pos
                    }
                    recurrence.dayOfMonth = repository.extractRulePart(ruleString, "BYMONTHDAY")
                    if (rule.freq == Freq.YEARLY) {
                        recurrence.monthOfYear = repository.extractRulePart(ruleString, "BYMONTH")
                    }
                }
                recurrence
            }
            this.token = locator
            this.region = string5
            this.config = enum4
            this.provider = enum3
        })
    }

    // The second pass walks all of output, including Payloads that were already there before this
    // call.
    for (item in output) {
        item.entries = repository.load(source, item.description!!, resolver)
        val item2 = item.entries.firstOrNull { it.enabled == true }
        val list = ArrayList<Reminder>()
        // Reminders are selected by the event id concatenated into the selection string, and
        // column 1 of REMINDER_PROJECTION feeds the Reminder constructor.
        val reminderCursor = if (resolver != null) resolver.query(CalendarContract.Reminders.CONTENT_URI, CalendarProjections.REMINDER_PROJECTION, "(" + "event_id" + " = " + item.description!! + ")", null, null) else null
        reminderCursor.use { rewriter ->
            if (rewriter != null && rewriter.moveToFirst()) {
                do {
                    val reminder = if (reminderCursor == null) null else Reminder(reminderCursor.getInt(1))
                    if (reminder != null) {
                        list.add(reminder)
                    }
                } while (rewriter.moveToNext())
            }
        }
        // An event without reminder rows, or a call with a null resolver, gets an empty list.
        item.warnings = list
    }

}
