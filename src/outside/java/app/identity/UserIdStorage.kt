/*
 * Keeps the user id in a repository and mirrors it into a UserIdProvider, whose subject it reuses.
 * On construction it loads the stored id, or generates and stores a new one when the lookup yields
 * x4.d_2. setUserId then logs, stores, updates the provider and emits the id.
 */
package app.identity

import logext.LoggerExtensions
import logging.Logger
import messages.StaticMessage
import storage.Repository
import usermessages.UserIdMessage

class UserIdStorage(
    val userIdProviderImpl: UserIdProvider,
    val repository: Repository,
    val logger: Logger,
    userIdGeneratorFunc: () -> String,
) : UserIdSource {

    val userIdSubject: io.reactivex.subjects.b_2<String> = userIdProviderImpl.userIdSubject

    init {
        when (val storedUserId = xe.d_2.V(repository.get())) {
            is x4.d_2 -> {
                // Nothing stored yet, so a new user id is generated
                LoggerExtensions.debug(logger, StaticMessage(17))
                LoggerExtensions.debug(logger, StaticMessage(18))
                setUserId(userIdGeneratorFunc())
            }
            is x4.f_2 -> {
                val userId = storedUserId.a as String
                userIdProviderImpl.userId = userId
                userIdSubject.onNext(userId)
            }
        }
    }

    override fun userIdObservable(): io.reactivex.m_2<String> {
        // Consecutive equal ids pass through once, so calling setUserId twice with the same id
        // notifies observers only once.
        return userIdSubject.distinctUntilChanged()
    }

    override fun currentUserId(): String {
        return userIdProviderImpl.requireUserId()
    }

    fun setUserId(id: String) {
        LoggerExtensions.debug(logger, UserIdMessage(id, 13))

        repository.store(id)

        userIdProviderImpl.userId = id
        userIdSubject.onNext(id)
    }
}
