package app.query

internal class ReduceBooleans(
    private val predicates: List<(Any?) -> Boolean>,
    private val isAnd: Boolean,
) : (Any?) -> Boolean {
    // Yields !isAnd as soon as a predicate returns it, otherwise isAnd.
    override fun invoke(subject: Any?): Boolean {
        var mismatch = !isAnd
        for (predicate in predicates) {
            if (mismatch == predicate(subject)) {
                return mismatch
            }
        }
        // Reached when no predicate returned !isAnd, including an empty list.
        return !mismatch
    }
}
