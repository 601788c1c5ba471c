/*
 * Wraps a qualified-name string; equality, hashing and printing go by that string, and of builds
 * one from one Name.
 */
package model.classid

/** A dot-separated qualified name. */
class FqName private constructor(private val fqName: String) {
    fun asString(): String = fqName

    override fun equals(other: Any?): Boolean = other is FqName && other.fqName == fqName

    override fun hashCode(): Int = fqName.hashCode()

    override fun toString(): String = fqName

    companion object {
        fun of(name: Name): FqName = FqName(name.asString())
    }
}
