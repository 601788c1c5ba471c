/*
 * Value type pairing a name with an instance id; equality and hashing use both fields together.
 */
package app.lifecycle

class UiInstance(val name: String, val instanceId: Int) {
    override fun toString(): String = "UiInstance(name=$name, id=$instanceId)"
    override fun equals(other: Any?): Boolean = if (this === other) true else if (other !is UiInstance) false else name == other.name && instanceId == other.instanceId
    override fun hashCode(): Int = 31 * name.hashCode() + instanceId.hashCode()
}
