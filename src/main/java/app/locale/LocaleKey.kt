/*
 * Makes locales compare equal, hash and print by their BCP 47 language tag, so two Locale objects
 * with the same tag behave as one key.
 */
package app.locale

import java.util.Locale

/**
 * Wrapper for a locale.
 */
class LocaleKey constructor(
    val locale: Locale
) {
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LocaleKey) return false
        if (this === other) return true

        return locale.toLanguageTag() == other.locale.toLanguageTag()
    }

    override fun hashCode(): Int = locale.toLanguageTag().hashCode()

    override fun toString(): String = locale.toLanguageTag()
}
