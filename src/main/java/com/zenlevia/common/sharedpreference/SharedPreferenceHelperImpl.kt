/*
 * Stores app settings in one private SharedPreferences file. Each write uses apply(), so it is
 * visible at once but reaches disk asynchronously.
 */
package com.zenlevia.common.sharedpreference

import android.content.Context

class SharedPreferenceHelperImpl(context: Context) : SharedPreferenceHelper {
    private val sharedPreferences = context.getSharedPreferences("com.zenlevia.common",
        Context.MODE_PRIVATE)

    override fun putInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    override fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    override fun getString(key: String): String {
        // A missing key gives "", and toString() turns the nullable result into a non-null String.
        return sharedPreferences.getString(key, "").toString()
    }

    override fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    override fun getBoolean(key: String): Boolean {
        // A missing key reads as true, so first-time flags stay true until false is written.
        return sharedPreferences.getBoolean(key, true)
    }
}
