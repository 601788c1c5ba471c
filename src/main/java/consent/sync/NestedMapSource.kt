/*
 * Walks nested maps one key per path element and returns what it finds at the end; it returns null
 * as soon as a step is not a map.
 */
package consent.sync

import app.source.NestedSource

class NestedMapSource(val data: Map<*, *>?) : NestedSource {
    override fun remove(path: List<String>) = TODO("Should not be implemented")

    override fun get(path: List<String>): Any? {
        var value: Any? = data
        for (part in path)
            value = if (value is Map<*, *>) value[part] else null
        return value
    }
}
