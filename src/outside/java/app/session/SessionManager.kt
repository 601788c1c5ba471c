package app.session

import android.app.ActivityManager
import android.os.Build
import app.logging3.Logger
import app.logging3.ReportingLogger
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Holds the current session and notifies the registered listeners whenever it changes.
 */
class SessionManager(
    val activityManager: ActivityManager?,
    val logger: Logger,
) : SessionListener {
    /**
     * Volatile so that other threads reading the session see the latest assignment.
     */
    @Volatile
    var currentSession: SessionData? = null
    val listeners = CopyOnWriteArraySet<(String?) -> Unit>()

    /** ID of the current session or `null` if there's no session. */
    fun getSessionId(): String? = currentSession?.id

    /**
     * Replaces the current session (none if [sessionId] is `null`) and notifies the listeners.
     * In the foreground on API 30 and above the id is also stored as the process state summary.
     */
    fun updateSession(sessionId: String?, isForeground: Boolean) {
        val newSession = sessionId?.let { SessionData(it, isForeground) }
        // Assigned before notifying, so a listener calling getSessionId sees the new id.
        currentSession = newSession
        // notify all listeners
        listeners.forEach { it(newSession?.id) }
        // setProcessStateSummary exists only from API 30, and is written only for a foreground,
        // non-null session.
        if (isForeground && Build.VERSION.SDK_INT >= 30 && sessionId != null) {
            // A failure is reported with code 23 and does not undo the session change.
            runCatching {
                activityManager?.setProcessStateSummary(sessionId.toByteArray(Charsets.UTF_8))
            }.onFailure {
                (logger as? ReportingLogger)?.report(23, it)
            }
        }
    }
}
