package model.classid

/** One identifier of a qualified name. */
class Name(private val name: String) {
    fun asString(): String = name

    override fun equals(other: Any?): Boolean = other is Name && other.name == name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = name
}
