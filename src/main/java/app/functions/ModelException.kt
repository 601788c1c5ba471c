package app.functions

/** A model that could not be read or built; the base of the more specific model errors. */
open class ModelException(message: String?, cause: Throwable?) : Exception(message, cause)
