package app.functions

/** A log message built only when it is written (the library's name for a no-argument function). */
typealias LazyMessage = () -> Any
