package app.events

import config.ConfigProvider
import context.ClientContextProvider
import dao.EventDao
import describers.StateMessage
import entity.EventEntity
import formatting.PairMessage
import logging.Logger
import logutil.LogExtensions
import messaging.IdentityMessage
import option.Absent
import option.Present
import support.OptionalValues

class UserIdentifier(
    @JvmField val eventDao: EventDao,
    @JvmField val sessionIdProvider: SessionIdProvider,
    @JvmField val clientContextProvider: ClientContextProvider,
    @JvmField val configProvider: ConfigProvider,
    @JvmField val shouldPublishTransitionEventsProvider: PublishTransitionEventsProvider,
    @JvmField val eventAggregator: EventAggregator,
    @JvmField val logger: Logger,
    @JvmField val scheduler: io.reactivex.x_2
) {

    // region Properties

    /**
     * Cached last used id - in memory
     */
    @JvmField
    var currentUserId: String? = null

    /**
     * These are the segment ids of currentUserId. In this class they are replaced only together
     * with the id, in updateIdentity.
     */
    @JvmField
    var segmentIds: Set<Int> = emptySet()

    @JvmField
    val subject: io.reactivex.subjects.b_2<Pair<String, Set<String>>> = io.reactivex.subjects.b_2()

    // endregion

    // region Public API

    /**
     * Identify a user.
     *
     * Applies the segment changes to the segments of the user and emits the new state.
     */
    @Synchronized
    fun identify(records: Sequence<*>, userId: String) {
        LogExtensions.log(logger, PairMessage(17, userId, records))

        // Nothing to do when the user is unchanged and there are no records
        if (userId == currentUserId && records.count() == 0) {
            // This returns early only for the same user with no records. A new user with no
            // records still emits an empty state.
            return
        }

        // changes is a lazy sequence, so each pass over it, including each log call, reruns the
        // mapping and filter.
        val changes = records
            .map(SegmentChangeMapper())
            .filter(EventFunctions(26))
        LogExtensions.log(logger, SegmentChangesMessage(changes, 0))
        LogExtensions.log(logger, SegmentChangesMessage(changes, 1))

        // A new user starts from no segments, otherwise the segments in memory are updated
        val segments = applySegmentChanges(
            initialUserSegments = if (userId != currentUserId) emptySet() else segmentIds,
            changes = changes
        )

        // Identify
        updateIdentity(userIdentifier = userId, userSegmentIds = segments)
    }

    /**
     * Updates identity in memory
     *
     * - updates id
     * - updates segments
     * - emit current state
     */
    fun updateIdentity(
        userIdentifier: String,
        userSegmentIds: Set<Int>
    ) {
        // Update current user id
        currentUserId = userIdentifier

        // Logging
        val message = IdentityMessage(userIdentifier, this, userSegmentIds, 5)
        // Logging runs after the id changes but before segmentIds is replaced, so anything it
        // reads from this sees the new id with the old segments.
        val logger = this.logger
        LogExtensions.log(logger, message)
        LogExtensions.log(logger, StateMessage(this, 23))
        LogExtensions.log(logger, StateMessage(userSegmentIds, 25))

        // Update segments
        segmentIds = userSegmentIds

        // Broadcast
        subject.onNext(
            Pair(
                userIdentifier,
                userSegmentIds.map { it.toString() }.toSet()
            )
        )
    }

    // endregion

    // region Companion

    companion object {

        /**
         * Reads the segment number of [event] and pairs it with [value], or returns null when there is none.
         */
        @JvmStatic
        fun segmentState(
            event: EventEntity,
            value: Boolean
        ): Pair<Int, Boolean>? {
            // segment_number may be a Double, so 4.0 becomes 4, or an Int. A missing key or any
            // other type makes this method return null.
            val segmentNumber = when (val option = OptionalValues.fromNullable(event.properties["segment_number"])) {
                is Absent -> option
                is Present -> when (val number = option.value) {
                    is Double -> Present(number.toInt())
                    is Int -> Present(number)
                    else -> Absent
                }
            }
            val segmentChange = when (segmentNumber) {
                is Absent -> segmentNumber
                is Present -> Present(Pair((segmentNumber.value as Number).toInt(), value))
            }
            @Suppress("UNCHECKED_CAST")
            return when (segmentChange) {
                is Absent -> null
                is Present -> segmentChange.value as Pair<Int, Boolean>
            }
        }

        /**
         * Given the existing segments and a sequence of changes, returns the new set of user segments.
         */
        @JvmStatic
        fun applySegmentChanges(
            initialUserSegments: Set<Int>,
            changes: Sequence<Pair<Int, Boolean>>
        ): Set<Int> =
            initialUserSegments.toMutableSet()
                .apply {
                    // Changes apply in order, so for one segment the last change wins: (5, true)
                    // then (5, false) leaves 5 out. Removing an absent id does nothing.
                    changes.forEach {
                        if (it.second) add(it.first) else remove(it.first)
                    }
                }
                .toSet()
    }

    // endregion

}
