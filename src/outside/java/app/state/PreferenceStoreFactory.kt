/*
 * Creates JSON-backed stores that share one repository, Moshi instance and error reporter.
 * StringPreferenceStore also reads the repository through this factory.
 */
package app.state

import com.squareup.moshi.Moshi
import reporting.ErrorReporter
import java.lang.reflect.Type

class PreferenceStoreFactory internal constructor(
        internal val repository: PreferencesRepository,
        private val moshi: Moshi,
        private val errorReporter: ErrorReporter,
    ) {
        fun <T> create(type: Type) = JsonPreferenceStore<T>(repository, type, moshi, errorReporter)
    }
