/*
 * Keeps the current session id and last activity time, loaded from two StateValue stores at
 * construction and written back together whenever refreshSession makes a new session.
 * userIdSubject signals that the user pairing should be re-emitted, and sessionSubject replays the
 * latest user and session pair to new subscribers.
 */
package app.events

import arrow.core.None
import arrow.core.Some
import arrow.core.toOption
import app.identity.PersistenceTask
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import logging.EngineLogger
import provider.ConfigProvider
import app.state.StateValue

class SessionManager(
  val lastActivityTimestampRepository: StateValue,
  val sessionIdRepository: StateValue,
  val userIdProvider: PersistenceTask,
  val configProvider: ConfigProvider,
  val logger: EngineLogger,
  val sessionIdFunc: () -> String,
  val currentTimeFunc: () -> Long
) : SessionManagerContract {

  var lastActivityTimestamp: Long
  var sessionId: String

  val userIdSubject = PublishSubject.create<Boolean>()
  val sessionSubject = BehaviorSubject.create<UserIdAndSessionId>()

  init {
    // Initialise from cache
    val storedTimestamp = when (val stored = lastActivityTimestampRepository.get().toOption()) {
      is None -> stored
      is Some -> Some(stored.value.toLong())
    }
    // With no stored timestamp, 0 is used, so the first ttl check in SessionFlowFunction measures
    // ttl against the current time alone.
    lastActivityTimestamp = when (storedTimestamp) {
      is None -> 0L
      is Some -> storedTimestamp.value
    }
    // With no stored id, the session id starts as an empty string until the first refresh.
    sessionId = when (val stored = sessionIdRepository.get().toOption()) {
      is None -> ""
      is Some -> stored.value
    }
  }

  fun refreshSession(): String {
    // Store the last activity timestamp
    lastActivityTimestamp = currentTimeFunc()
    // Regenerate session id
    val newSessionId = sessionIdFunc()
    sessionId = newSessionId

    lastActivityTimestampRepository.setValue(lastActivityTimestamp.toString())
    sessionIdRepository.setValue(sessionId)

    logger.d { "New session generated: $newSessionId" }

    return newSessionId
  }
}
