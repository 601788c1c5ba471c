/*
 * Returns the result of calling next on its KnownNonSubscriberTypes argument.
 */
package app.dispatch5

object MatchNextReference : (KnownNonSubscriberTypes) -> Any? {
    override fun invoke(p1: KnownNonSubscriberTypes): Any? {
        return p1.next()
    }
}
