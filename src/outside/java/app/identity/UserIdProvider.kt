/*
 * Holds the current user id and a subject that carries user id changes; reading the id before it
 * is set throws.
 */
package app.identity

import functional.RxFunction
import lambdas.CapturingFunction

class UserIdProvider : UserIdSource {
    lateinit var userId: String
    val userIdSubject: io.reactivex.subjects.b_2<String> = io.reactivex.subjects.b_2()

    override fun userIdObservable(): io.reactivex.m_2<String> {
        return userIdSubject.doOnNext(RxFunction(CapturingFunction(this, 22), 21))
    }

    override fun currentUserId(): String {
        return requireUserId()
    }

    fun requireUserId(): String = userId
}
