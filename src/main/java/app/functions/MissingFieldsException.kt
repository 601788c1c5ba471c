/*
 * Exception that carries the names of missing fields, which may include nulls.
 */
package app.functions

class MissingFieldsException(
    val missingFields: List<String?>,
    message: String?,
    cause: MissingFieldsException?,
) : ModelException(message = message, cause = cause)
