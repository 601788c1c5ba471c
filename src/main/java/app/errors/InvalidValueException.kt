/*
 * Abstract exception whose message is the given text as a String, or null.
 */
package app.errors

abstract class InvalidValueException(
    message: CharSequence?,
    type: String
) : Exception(message?.toString())
