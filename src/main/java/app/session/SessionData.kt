/*
 * Session value holding an id and a foreground flag; equality uses both, so equal ids with
 * different flags differ.
 */
package app.session

class SessionData(
    val id: String,
    val isForeground: Boolean,
) {
    override fun toString(): String = "SessionData(id=$id, isForeground=$isForeground)"

    override fun equals(other: Any?): Boolean =
        if (this === other) true else if (other !is SessionData) false else id == other.id && isForeground == other.isForeground

    override fun hashCode(): Int = 31 * id.hashCode() + isForeground.hashCode()
}
