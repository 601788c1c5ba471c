/*
 * Joins prefix, value and suffix into one string; a null value appears as the text "null".
 */
package app.text

object StringBuilderHelper {
    /**
     * ("Set(identity=", "abc", ")") gives "Set(identity=abc)".
     */
    @JvmStatic
    fun join(prefix: String, value: String?, suffix: String): String =
        StringBuilder(prefix).append(value).append(suffix).toString()
}
