/*
 * Reads a string at a path and asks the resolver whether it contains any keyword of the given
 * matcher. Mode 0 resolves through the resolver, and other modes read the scope directly.
 */
package app.query

import app.consent.ConsentPlugin

internal class StringMatchesPredicate(
    private val resolver: PropertyEvaluator,
    private val path: List<String>,
    private val matcher: ConsentPlugin,
    private val mode: Int = 0,
) : (Any?) -> Boolean {
    /**
     * The path-first constructor always selects mode 1, the direct scope read.
     */
    constructor(path: List<String>, resolver: PropertyEvaluator, matcher: ConsentPlugin) : this(
        resolver,
        path,
        matcher,
        1
    )
    override fun invoke(subject: Any?): Boolean {
        when (mode) {
            0 -> {
                val resolved = resolver.resolveValue(subject, path)
                // A missing or unconvertible value gives false before any matching.
                val s = resolved?.let { resolver.asString(it) } ?: return false
                return resolver.containsAnyKeyword(matcher, s)
            }
            else -> {
                val resolved = (subject as EvaluationScope?)?.valueAt(path)
                val s = resolved?.let { resolver.asString(it) } ?: return false
                return resolver.containsAnyKeyword(matcher, s)
            }
        }
    }
}
