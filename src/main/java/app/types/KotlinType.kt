package app.types

/**
 * A type of the reflection model; NegateOrToString's second kind renders one with toString().
 */
abstract class KotlinType
