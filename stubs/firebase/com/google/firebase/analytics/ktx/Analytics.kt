// Stand-in for Firebase Analytics (not served here): keeps whether collection is on and the events
// it is given, so a test can read them; it sends nothing.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
