/*
 * Pairs a PersistenceTask with an EventDao and defines no members of its own.
 */
package app.events

import app.dao.EventDao
import app.identity.PersistenceTask

class UserEventStore(
    val userIdStorage: PersistenceTask,
    val eventDao: EventDao
) {
}
