/*
 * Opens a private SharedPreferences file by name and migrates it to STORAGE_VERSION while the
 * repository is being constructed. Depending on the stored version, migration leaves the data
 * alone, rewrites specific keys, or wipes everything except userId. Every path other than the
 * no-op stamps the current version. resetUser can also be called directly and keeps only userId.
 */
package app.state

import android.content.Context
import android.content.SharedPreferences
import app.util2.parameterizedType
import app.util2.toLookupResult
import com.squareup.moshi.Moshi
import lookup.EmptyOptional
import lookup.LookupFound

internal class PreferencesRepository(name: String, context: Context, moshi: Moshi) {
    /**
     * The property is lazy, but the init block reads it during construction, so the file is opened
     * at that point.
     */
    val preferences: SharedPreferences by lazy { context.getSharedPreferences(name, Context.MODE_PRIVATE) }

    init {
        migrate(moshi)
    }

    private fun migrate(moshi: Moshi) {
        // The order of branches matters. A missing version reads as 0 and resets the user, even
        // though 0 also lies in the next range. Negative versions and 1..24 only drop
        // configuration. Version 27 rewrites keys, the other versions from 25 to 53 are only
        // restamped, and any version above 54 also resets the user.
        when (preferences.getInt("version", 0)) {
            STORAGE_VERSION -> Unit
            0 -> resetUser()
            in Int.MIN_VALUE..24 -> preferences.edit().remove("configuration").setVersion().apply()
            27 -> {
                val editor = preferences.edit()
                for (key in listOf(
                    PreferenceKey.SESSION_ID,
                    PreferenceKey.LAST_ACTIVITY_TIMESTAMP,
                    PreferenceKey.CONFIGURATION,
                    PreferenceKey.DEVICE_ID,
                )) {
                    // Strips one layer of surrounding quote marks from values stored as JSON
                    // strings: a stored "abc", quotes included, becomes abc.
                    editor.copyUnquoted(this, key.name)
                }
                editor.remove("script")

                // The user id used to be stored as the first half of a (userId, metricChance) pair.
                val userId = when (
                    val stored = JsonPreferenceStore<Pair<String, Int>>(
                        this,
                        parameterizedType(Pair::class.java, String::class.java, Int::class.javaObjectType),
                        moshi,
                        NoOpErrorReporter(),
                    )
                        .read("userIdToMetricChance")
                        .toLookupResult()
                ) {
                    is EmptyOptional -> stored
                    is LookupFound -> LookupFound((stored.value as Pair<*, *>).first as String)
                }
                // If no pair decodes, the existing userId is still passed through copyUnquoted.
                when (userId) {
                    is EmptyOptional -> editor.copyUnquoted(this, "userId")
                    is LookupFound -> editor.putString("userId", userId.value as String)
                }

                editor.setVersion().apply()
            }
            in 25 until STORAGE_VERSION -> {
                preferences
                    .edit()
                    .setVersion()
                    .apply()
            }
            else -> resetUser()
        }
    }

    private fun SharedPreferences.Editor.copyUnquoted(
        repository: PreferencesRepository,
        key: String,
    ) {
        val prevValue = repository.preferences.getString(key, null)
        putString(
            key,
            if (prevValue?.startsWith('"') == true && prevValue.endsWith('"')) {
                prevValue.drop(1).dropLast(1)
            } else {
                prevValue
            }
        )
    }

    private fun SharedPreferences.Editor.setVersion() = putInt("version", STORAGE_VERSION)

    fun resetUser() {
        val userId = preferences.getString("userId", null)
        // The clear and the re-put use two editors, and their apply() calls take effect in order.
        // The result holds only userId and the version, and a null userId leaves only the version.
        preferences.edit().clear().apply()
        preferences.edit().putString("userId", userId).setVersion().apply()
    }

    companion object {
        private const val STORAGE_VERSION = 54
    }
}
