/*
 * Wraps a name string so that equality, hashing and printing all depend on the name alone.
 */
package app.attr

class NameKey(val name: String) {
    override fun equals(other: Any?): Boolean {
        return other is NameKey && name == other.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return name
    }
}
