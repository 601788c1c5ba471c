/*
 * Records inspection events newest first in a shared in-memory buffer and publishes a full copy of
 * that buffer through a channel after every addition. That channel is exposed to readers as the
 * stream Flow. Each add method either builds the event, stamping the time from currentTimeFunc, or
 * takes it as given. It then inserts the event at the front under a lock on buffer and sends the
 * copy. Both channel setups drop the oldest pending snapshots instead of suspending, so a slow
 * collector still receives later lists but loses the ones in between.
 */
package debug

import java.util.Date
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

internal class EventQueue(fineTrackerStats: Boolean, private val currentTimeFunc: () -> Long) : BeaconScanner, InspectionEventRecorder {
    private val buffer = ArrayDeque<InspectionEvent>(0)

    /**
     * With fineTrackerStats, up to 500 snapshots wait for a collector; otherwise the default
     * rendezvous capacity combined with DROP_OLDEST conflates to just the newest snapshot.
     */
    private val channel =
        if (fineTrackerStats) Channel<List<InspectionEvent>>(
            eventQueueSize,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        ) else Channel<List<InspectionEvent>>(
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * receiveAsFlow delivers each snapshot to only one collector, so several collectors would
     * split the snapshots between them.
     */
    override val stream: Flow<List<InspectionEvent>> = channel.receiveAsFlow()

    // Each event is added to the buffer and a snapshot of the whole buffer is sent.
    override suspend fun addIdentityPublished(
        alias: String,
        tag: String,
        priority: Int?,
        serverResponse: HedSerializer
    ) {
        // The snapshot is taken inside synchronized and sent outside it, because send is a
        // suspending call, which Kotlin does not allow inside a synchronized block.
        channel.send(
            synchronized(buffer) {
                // addFirst keeps the newest event at index 0 of every snapshot.
                buffer.addFirst(
                    IdentityPublished(
                        tag,
                        alias,
                        priority,
                        Date(currentTimeFunc()),
                        serverResponse
                    )
                )
                // toList copies the deque, so later additions do not change lists already sent.
                buffer.toList()
            }
        )
    }

    override suspend fun addIdentification(
        alias: String,
        tag: String,
        priority: Int?,
        expiry: Date?,
        insertionResult: AliasFilter
    ) {
        channel.send(
            synchronized(buffer) {
                buffer.addFirst(
                    Identification(
                        tag,
                        alias,
                        expiry,
                        priority,
                        Date(currentTimeFunc()),
                        insertionResult
                    )
                )
                buffer.toList()
            }
        )
    }

    override suspend fun addCohortUpdate(list: List<String>) {
        channel.send(
            synchronized(buffer) {
                buffer.addFirst(
                    CohortUpdate(
                        list,
                        Date(currentTimeFunc()),
                    )
                )
                buffer.toList()
            }
        )
    }

    override suspend fun addAdRequest(provider: String, list: List<String>) {
        channel.send(
            synchronized(buffer) {
                buffer.addFirst(
                    AdRequest(
                        provider,
                        list,
                        Date(currentTimeFunc()),
                    )
                )
                buffer.toList()
            }
        )
    }

    override suspend fun addTrackedEvents(events: ArrayList<EventTracked>) {
        // Each event gets its own send, so a batch of three yields three growing snapshots rather
        // than one.
        for (event in events) {
            channel.send(
                synchronized(buffer) {
                    buffer.addFirst(event)
                    buffer.toList()
                }
            )
        }
    }

    override suspend fun addPublishedEvents(events: ArrayList<EventPublished>) {
        for (event in events) {
            channel.send(
                synchronized(buffer) {
                    buffer.addFirst(event)
                    buffer.toList()
                }
            )
        }
    }

    private companion object {
        /**
         * Bounds only the snapshots queued in the channel, not the number of events kept in
         * buffer.
         */
        private val eventQueueSize = 500
    }
}
