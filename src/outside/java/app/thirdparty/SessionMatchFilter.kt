/*
 * Per-session helpers: kind 1 pairs sessionInfo with a list, and every other kind tests whether a
 * pair's first element equals sessionInfo.a.
 */
package app.thirdparty

import app.events.X_2

class SessionMatchFilter(
    val sessionInfo: X_2,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(param: Any?): Any? = when (kind) {
        0 -> (param as Pair<*, *>).first == sessionInfo.a
        1 -> Pair(sessionInfo, param as List<*>)
        else -> (param as Pair<*, *>).first == sessionInfo.a
    }
}
