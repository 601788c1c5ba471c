/*
 * Read-only holder for an event count, its event ids and a flushed flag.
 */
package app.network2

class EventBatch(val eventCount: Int, val eventIds: List<*>, val flushed: Boolean)
