/*
 * Stores values of one type in shared preferences as JSON strings through a Moshi adapter built
 * for the given Type. A read turns a missing key or an undecodable string into null and reports
 * the decode failure. A write encodes the value, or stores null when the value is null. resolveKey
 * returns the raw stored string without decoding it.
 */
package app.state

import app.util2.toLookupResult
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import lookup.EmptyOptional
import lookup.LookupFound
import reporting.ErrorReporter
import java.io.IOException
import java.lang.reflect.Type

class JsonPreferenceStore<T> internal constructor(
        private val repository: PreferencesRepository,
        type: Type,
        moshi: Moshi,
        private val errorReporter: ErrorReporter,
    ) : StateStorage {
        /**
         * The adapter is built once, at construction. T is not checked against type, so callers
         * must keep the two in agreement.
         */
        private val adapter = moshi.adapter<T>(type)

        override fun read(key: String): Any? {
            val stored = repository
                .preferences
                .getString(key, null)
                .toLookupResult()
            // A value that cannot be decoded is reported and treated as absent.
            val decoded = when (stored) {
                is EmptyOptional -> stored
                is LookupFound -> try {
                    adapter.fromJson(stored.value as String).toLookupResult()
                } catch (e: IOException) {
                    errorReporter.report("Error decoding json string", e)
                    EmptyOptional
                } catch (e: JsonDataException) {
                    errorReporter.report("Error decoding json string", e)
                    EmptyOptional
                }
            }
            return when (decoded) {
                is EmptyOptional -> null
                is LookupFound -> decoded.value
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun write(value: Any?, key: String) {
            val encoded = when (val option = value.toLookupResult()) {
                is EmptyOptional -> option
                is LookupFound -> LookupFound(adapter.toJson(option.value as T))
            }
            val json = when (encoded) {
                is EmptyOptional -> null
                is LookupFound -> encoded.value as String
            }
            // A null json passed to putString removes the key. apply() updates memory at once and
            // writes to disk in the background, so a read right after sees the change.
            repository
                .preferences
                .edit()
                .putString(key, json)
                .apply()
        }

        override fun resolveKey(key: String) = repository.preferences.getString(key, null)
    }
