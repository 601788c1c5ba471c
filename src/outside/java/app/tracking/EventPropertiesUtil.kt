/*
 * Turns name/value pairs into EventProperties, checking each name against PROPERTY_NAME_FORMAT and
 * each value's type, and converting lists and dates into serializable forms. It also merges
 * several property sets and flattens nested properties.
 */
package app.tracking

import com.welredor.android.EventProperties
import com.welredor.android.common.moshi.DateAdapter
import java.util.Date

object EventPropertiesUtil {

    /**
     * Null values are dropped before validation, so a null never reaches validateValue; if a name
     * repeats, associate keeps the last pair's value.
     */
    @Suppress("UNCHECKED_CAST")
    fun fromPairs(vararg pairs: Pair<String, Any?>): EventProperties =
        pairs.filter { it.second != null }
            .map { it as Pair<String, Any> } // NOT_NULL: We filtered out null values
            .associate { (name, value) ->
                validateName(name)
                validateValue(value)
                name to toSerializable(value)
            }
            .let { EventProperties(it) }

    /**
     * EventProperties become flattened maps, also inside lists at any depth, and null list
     * elements stay null.
     */
    fun flattenValue(value: Any?): Any? = when (value) {
        is EventProperties -> value.toFlattenedMap()
        is List<*> -> value.map { it?.let { flattenValue(it) } }
        else -> value
    }

    /**
     * Later arguments win on duplicate keys, so merging {a=1} then {a=2} yields {a=2}; null
     * arguments are skipped, and empty or all-null input returns null.
     */
    fun merge(vararg eventProperties: EventProperties?): EventProperties? =
        eventProperties.asSequence().filterNotNull().fold(null) { acc: EventProperties?, current ->
            EventProperties((acc?.map ?: emptyMap()) + current.map)
        }

    fun validateName(name: String) {
        if (!EventProperties.PROPERTY_NAME_FORMAT.matches(name)) {
            throw IllegalArgumentException(
                """Invalid property name "$name": must contain only the characters [A-Za-z0-9_]"""
            )
        }
    }

    /**
     * Lists are checked element by element, recursing into nested lists, and null elements pass
     * unchecked.
     */
    fun validateValue(value: Any) {
        when (value) {
            is Boolean -> {}
            is Int -> {}
            is Long -> {}
            is Float -> {}
            is Double -> {}
            is String -> {}
            is EventProperties -> {}
            is Date -> {}
            is List<*> -> value.forEach { if (it != null) validateValue(it) }
            else -> throw IllegalArgumentException("Invalid property value type: ${value.javaClass}")
        }
    }

    /**
     * Only the top-level value is converted: a list is copied with toList, and its elements are
     * left as they are.
     */
    fun toSerializable(value: Any): Any = when (value) {
        is List<*> -> value.toList()
        is Date -> DateAdapter.toDateString(value)
        else -> value
    }
}
