package app.source

/**
 * Values looked up by a path of keys.
 */
interface NestedSource {
    fun get(path: List<String>): Any?

    fun remove(path: List<String>)
}
