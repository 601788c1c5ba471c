package model.classid

/** Names that qualified names start from. */
object NameConstants {
    /** The name of the default (root) package. */
    val DEFAULT = Name("<root>")
}
