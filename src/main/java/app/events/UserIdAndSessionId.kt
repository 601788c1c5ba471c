/*
 * Pairs a user id with the session id current for it.
 */
package app.events

data class UserIdAndSessionId(val userId: String, val sessionId: String)
