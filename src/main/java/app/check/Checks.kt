package app.check

/** Argument checks that fail with the library's messages. */
object Checks {
    fun invalidArgument(message: String): Nothing = throw IllegalArgumentException(message)
}
