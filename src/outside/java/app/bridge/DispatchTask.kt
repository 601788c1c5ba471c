/*
 * Runs one of six synchronous task bodies, chosen by kind when invoke is called, and returns that
 * body's value. The three untyped fields are cast to whatever the chosen branch needs, so each
 * kind must be built with matching argument types or invoke fails with ClassCastException. Any
 * kind outside 0 to 4 takes the last branch. Branches share no state beyond the objects passed in.
 */
package app.bridge

import androidx.lifecycle.N_2
import app.billing.BillingLogger
import app.changes.ChangeBuffer
import app.changes.MoveTracker
import app.events.ContextualInformationRepository
import app.data.ContextualInformationRepositoryImpl
import app.events.UserIdentifier
import app.engine.EngineOutOfMemoryException
import app.moves.GroupMove
import app.query.QueryStates
import app.rx.CoroutineSingleSource
import app.slots.SlotAnchor
import app.slots.SlotComposer
import app.slots.SlotSource
import app.slots.TableReader
import app.slots.TableWriter
import app.util.extractGroups
import app.util.logDebug
import com.welredor.android.EventProperties
import com.welredor.android.EventTrackerImpl
import com.welredor.android.event.api.model.ClientInfo
import com.welredor.android.state.PersistedState
import consent.sync.EngineController
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Executes one of several synchronous task bodies captured at a call site.
 */
class DispatchTask(
    private val registry: Any?,
    private val triggers: Any?,
    private val state: Any?,
    private val kind: Int
) : Function0<Any?> {

    /**
     * Fixes kind to 2, so composer, changes and reader land in the fields the change-buffer branch
     * casts them from; source is not stored.
     */
    constructor(composer: SlotComposer, changes: ChangeBuffer, reader: TableReader, source: SlotSource) :
        this(composer, changes, reader, 2)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val engineController = registry as EngineController
                val overrideQueryStates = triggers as QueryStates
                val state = (state as PersistedState).c

                // Holds the controller's monitor for both the log call and the merge, so merges on
                // the same controller run one at a time.
                synchronized(engineController) {
                    logDebug(engineController.logger) {
                        "applyOverride: $overrideQueryStates + $state"
                    }
                    try {
                        // A null queryManager is reported as IllegalStateException instead of
                        // being merged.
                        engineController.queryManager?.mergeStates(overrideQueryStates, state)
                            ?: throw IllegalStateException("Engine not initialised.")
                    } catch (e: OutOfMemoryError) {
                        // OutOfMemoryError from the merge is rethrown as
                        // EngineOutOfMemoryException wrapping the original error.
                        throw EngineOutOfMemoryException(e)
                    }
                }
            }
            1 -> {
                EventTrackerImpl.c(registry as String, triggers as EventProperties, state)
            }
            2 -> {
                val composer = registry as SlotComposer
                val changes = triggers as ChangeBuffer
                val reader = state as TableReader
                val writer = composer.changeWriter
                val savedChanges = writer.changes
                // Each saved value is restored in a finally block, in reverse order of being
                // replaced, so the writer and composer get back their changes, reader, node
                // counts, overrides and root flag even though the inner body throws.
                try {
                    writer.changes = changes
                    val savedReader = composer.currentReader
                    val savedNodeCounts = composer.nodeCounts
                    val savedOverrides = composer.groupOverrides
                    // Node counts and overrides are cleared rather than swapped for the guarded
                    // body, and they come back from the saved copies.
                    composer.nodeCounts = null
                    composer.groupOverrides = null
                    try {
                        composer.currentReader = reader
                        val savedRootStart = writer.rootStartPending
                        try {
                            writer.rootStartPending = false
                            // The guarded body never completes normally.
                            throw NullPointerException()
                        } finally {
                            writer.rootStartPending = savedRootStart
                        }
                    } finally {
                        composer.currentReader = savedReader
                        composer.nodeCounts = savedNodeCounts
                        composer.groupOverrides = savedOverrides
                    }
                } finally {
                    writer.changes = savedChanges
                }
            }
            3 -> {
                val anchor = registry as SlotAnchor?
                val writer = triggers as TableWriter
                val tracker = state as MoveTracker

                if (anchor != null) {
                    // Moves the writer by the signed distance from its current group to the
                    // anchor; for example, anchor index 7 with current group 4 gives advanceBy(3).
                    writer.advanceBy(writer.indexOf(anchor) - writer.currentGroup)
                }
                val acc: List<Any?> = extractGroups(writer, null, writer.currentGroup, null)
                // Only the last extracted entry is used, and it must be a GroupMove or null; an
                // empty list gives null.
                val lastMove = acc.lastOrNull() as GroupMove?
                val maybeNextViewHolder = lastMove?.index
                var b: List<Any?> = tracker.movesFor(maybeNextViewHolder)
                // With no index or no tracked moves, the tracker's list is kept as is.
                if (maybeNextViewHolder != null && !b.isEmpty()) {
                    // The replaced entry must be present.
                    b.last() as GroupMove
                    // The tracker's last entry is replaced by a GroupMove with a null first
                    // argument and the same index, so a list of three moves keeps its first two
                    // plus the new one.
                    b = b.dropLast(1) + listOf(GroupMove(null, maybeNextViewHolder))
                }
                // Tracker moves come first, then the extracted groups.
                b + acc
            }
            4 -> {
                val clientInformationProcessor = registry as BillingLogger
                val clientInfo = triggers as ClientInfo
                val eventSerializer = state as EventProperties
                val api = clientInformationProcessor.repository as ContextualInformationRepository
                val repository = api as ContextualInformationRepositoryImpl
                val request = N_2(repository, clientInfo.a, eventSerializer, null, 8)
                val upstream = CoroutineSingleSource(9, EmptyCoroutineContext, request)
                io.reactivex.internal.operators.single.b_2(upstream, 0)
            }
            else -> {
                val segmentProcessor = registry as String
                val userIdentifier = triggers as UserIdentifier
                // Only sizes are read: the result is a log message comparing the identifier's
                // current segment count with the new set's count, and nothing is changed here.
                val segmentIds = state as Set<*>
                "SegmentEventProcessor::setSegmentState($segmentProcessor) - old size: ${userIdentifier.segmentIds.size}, new size: ${segmentIds.size}"
            }
        }
    }
}
