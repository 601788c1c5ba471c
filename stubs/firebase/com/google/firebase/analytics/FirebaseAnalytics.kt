// Stand-in for Firebase Analytics (not served here): keeps whether collection is on and the events
// it is given, so a test can read them; it sends nothing.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics private constructor() {
    @Volatile
    var isCollectionEnabled: Boolean = true
        private set

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        isCollectionEnabled = enabled
    }

    /** Events logged while collection was on, oldest first: name and params as given. */
    val loggedEvents: MutableList<Pair<String, Bundle?>> = java.util.Collections.synchronizedList(mutableListOf())

    fun logEvent(name: String, params: Bundle?) {
        if (isCollectionEnabled) loggedEvents.add(name to params)
    }

    companion object {
        internal val instance = FirebaseAnalytics()
    }
}
