// Stand-in for Firebase Analytics (not served here): keeps whether collection is on and the events
// it is given, so a test can read them; it sends nothing.
package com.google.firebase.analytics

class FirebaseAnalytics private constructor() {
    @Volatile
    var isCollectionEnabled: Boolean = true
        private set

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        isCollectionEnabled = enabled
    }

    companion object {
        internal val instance = FirebaseAnalytics()
    }
}
