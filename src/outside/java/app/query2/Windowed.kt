package app.query2

import app.util2.filterAtLeast

/**
 * Chain segment made of an optional key and the group of entries that goes with it.
 */
data class Windowed(
    val key: Comparable<*>?,
    val group: Map<*, *>
) : Chain {
    override fun first(): Chain = this
    /**
     * Without a key the segment has nothing to narrow, so it is its own rest.
     */
    override fun rest(): Chain = if (key == null) this else Windowed(key, filterAtLeast(key, group))
    override fun isEmpty(): Boolean = key == null && group.isEmpty()
}
