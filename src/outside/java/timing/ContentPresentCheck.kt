/*
 * Returns as a Boolean whether a ContentState holds non-null content; any other input fails the
 * cast.
 */
package timing

import app.content.ContentState

object ContentPresentCheck : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        return (p1 as ContentState).content !== null
    }
}
