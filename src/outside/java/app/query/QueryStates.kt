/*
 * Base for query-state collections whose equality and hash are taken from the states map of
 * DistinctValues.
 */
package app.query

abstract class QueryStates {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as QueryStates
        // After the runtime classes are checked to be the same, both objects are cast to
        // DistinctValues and their maps are compared.
        if ((this as DistinctValues).states != (other as DistinctValues).states) return false
        return true
    }

    override fun hashCode(): Int {
        return (this as DistinctValues).states.hashCode()
    }

    abstract fun entries(): Set<Map.Entry<String, QueryState2>>
}
