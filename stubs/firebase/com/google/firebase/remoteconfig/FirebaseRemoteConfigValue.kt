// Stand-in for Firebase Remote Config's value type (the SDK is not served here).
package com.google.firebase.remoteconfig

interface FirebaseRemoteConfigValue {
    fun asString(): String

    fun asBoolean(): Boolean
}
