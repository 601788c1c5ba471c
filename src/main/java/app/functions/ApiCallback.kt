package app.functions

/** A one-argument function (the library's name for it). */
typealias ApiCallback = (Any) -> Any
