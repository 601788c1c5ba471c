// Stand-in for Firebase Remote Config (not served here): answers from the in-app defaults it is
// given (setDefaultsAsync); with no server to fetch from, those defaults are the active values.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig private constructor() {
    private val defaults = java.util.concurrent.ConcurrentHashMap<String, String>()

    fun setDefaultsAsync(defaults: Map<String, Any>) {
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
    }

    fun getValue(key: String): FirebaseRemoteConfigValue = Value(defaults[key])

    fun getString(key: String): String = getValue(key).asString()

    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()

    private class Value(private val value: String?) : FirebaseRemoteConfigValue {
        override fun asString(): String = value ?: ""

        override fun asBoolean(): Boolean = value?.trim()?.lowercase() in TRUE_VALUES
    }

    companion object {
        private val TRUE_VALUES = setOf("true", "1", "yes", "on")
        internal val instance = FirebaseRemoteConfig()
    }
}
