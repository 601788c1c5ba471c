/*
 * Typed put and get pairs; only getInt takes a caller default, so the other missing-key results
 * depend on the implementation.
 */
package com.zenlevia.common.sharedpreference

/**
 * Key-value store behind AppSharedPreference.
 */
interface SharedPreferenceHelper {
    fun putInt(key: String, value: Int)
    fun getInt(key: String, defaultValue: Int): Int
    fun putString(key: String, value: String)
    fun getString(key: String): String
    fun putBoolean(key: String, value: Boolean)
    fun getBoolean(key: String): Boolean
}
