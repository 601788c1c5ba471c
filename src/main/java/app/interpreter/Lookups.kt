/*
 * Groups four lookup lists and a subexpression lookup into one value.
 */
package app.interpreter

data class Lookups(
    val literalsLookup: List<Any?>,
    val eventsLookup: List<Any?>,
    val propertiesLookup: List<Any?>,
    val ahoCorasickLookup: List<Any?>,
    val subexpressionsLookup: SubexpressionsLookup
)
