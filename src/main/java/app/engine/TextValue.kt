/*
 * Holds one string in the read-only value property, fixed at construction.
 */
package app.engine

@Suppress("LibraryEntitiesShouldNotBePublic")
class TextValue(val value: String)
