/*
 * Runs one of three jobs from invoke, with kind choosing the job and owner, threshold and payload
 * supplying its inputs. Kind 0 stores a TpdUsage through the DAO's database and returns a list
 * holding the new id, or an empty list when the user's latest stored segments equal the new ones
 * or the count would pass threshold. Kind 1 walks a scope's tracked-instance hash table and
 * removes entries whose recorded value differs from threshold. Any other kind trims stored events
 * by the overflow and then inserts a batch of events. Database steps go through
 * BlockingRunner.perform.
 */
package app.storage.dao

import android.support.v4.media.session.b_2
import app.dispatch5.ConsentManager
import app.tracking.TrimBlock
import app.util2.BlockingRunner
import app.util2.ListFactory
import app.util2.SdkUtils
import callbacks.ApiCallback
import collections.CollectionUtils2
import collections.EmptyListValue
import daoblocks.DaoBlock
import eventdb.EventDaoImpl
import eventmodel.EventEntity
import exceptions.UnmatchedBranchException
import maps.RecordBucket
import option.EmptyOptional
import option.LookupFound
import option.LookupResult
import queries.QueryBlock
import runtime.RecomposeScope
import runtime.ScopeEntry
import runtime.ScopeOwner
import runtime.ScopeOwnerImpl
import tpd.TpdUsage
import unit.UnitValue

/**
 * The meaning of threshold depends on kind: it is a row limit for kind 0 and the final branch, and
 * a token to compare against for kind 1.
 */
class StorageTransaction(
    val owner: Any?,
    val threshold: Int,
    val kind: Int,
    val payload: Any?
) : ApiCallback {

    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                val dao = owner as TpdUsageDaoImpl
                val usage = payload as TpdUsage
                val userId = usage.userId
                val db = dao.db
                // Latest stored usage of this user, reduced to its segments
                var result: LookupResult = ListFactory.firstOption(
                    CollectionUtils2.toImmutableList(
                        BlockingRunner.perform(db, true, false, ConsentManager(userId, 2)) as List<*>
                    )
                )
                // A found usage is reduced to its segments map, while an empty lookup stays empty
                // through every later step.
                if (result !is EmptyOptional) {
                    if (result !is LookupFound) {
                        throw UnmatchedBranchException(false)
                    }
                    val segments = (result.value as TpdUsage).tpdSegments
                    result = LookupFound(segments)
                }
                // The count from DaoQueryBlock(0) is tested against threshold before inserting.
                val count = BlockingRunner.perform(db, true, false, DaoQueryBlock(0)) as Int
                if (result !is EmptyOptional) {
                    if (result !is LookupFound) {
                        throw UnmatchedBranchException(false)
                    }
                    // Maps compare by content, so a stored map {a=1} and a new map {a=1} give true
                    // and the insert is skipped.
                    val unchanged: Boolean = (result.value as Map<*, *>?) == usage.tpdSegments
                    result = LookupFound(unchanged)
                }
                val alreadyStored: Any?
                if (result is EmptyOptional) {
                    alreadyStored = false
                } else {
                    if (result !is LookupFound) {
                        throw UnmatchedBranchException(false)
                    }
                    alreadyStored = result.value
                }
                val list: List<*>
                // With threshold 5, a count of 4 gives 5 > 5, which is false, so the insert runs;
                // a count of 5 gives 6 > 5, which returns the empty list.
                if (alreadyStored as Boolean || count + 1 > threshold) {
                    list = EmptyListValue.INSTANCE
                } else {
                    val id = BlockingRunner.perform(db, false, true, InstanceManager(dao, usage, 0)) as Long
                    list = SdkUtils.listOf(id)
                }
                return list
            }
            1 -> {
                val scope = owner as RecomposeScope
                val instances = payload as RecordBucket?
                val composition = argument as ScopeOwner
                val token = scope.currentToken
                val tracked = scope.trackedInstances
                // Unless the token matches threshold, the payload is the very bucket the scope
                // tracks, and the composition is a ScopeOwnerImpl, nothing is touched and Unit is
                // returned.
                if (token == threshold && instances == tracked && composition is ScopeOwnerImpl) {
                    val metadata = instances!!.metadata
                    // Each metadata long holds eight control bytes, and the loop visits words 0
                    // through size minus 2.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // Skip groups of eight slots that are all empty or deleted
                            if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // For i below lastIndex, the inverted difference is non-negative
                                // and shifts to 0, giving 8. At i equal to lastIndex, 0.inv() is
                                // -1 and shifts to 1, giving 7.
                                val groupSize = 8 - (i - lastIndex).inv().ushr(31)
                                for (j in 0 until groupSize) {
                                    // A control byte below 0x80 marks an occupied slot
                                    if ((slot and 0xffL) < 128L) {
                                        // The slot index is the word index times eight plus the
                                        // byte position, so i=2 and j=3 give 19.
                                        val index = (i shl 3) + j
                                        val key = instances.keys[index]
                                        // An entry is stale when its recorded token differs from
                                        // threshold.
                                        val stale = instances.values[index] != threshold
                                        if (stale) {
                                            val observations = composition.observations
                                            b_2.s(observations, key, scope)
                                            if (key is ScopeEntry) {
                                                if (!observations.containsKey(key)) {
                                                    b_2.t(composition.derivedStates, key)
                                                }
                                                val dependencies = scope.trackedDependencies
                                                if (dependencies != null) {
                                                    dependencies.remove(key)
                                                }
                                            }
                                        }
                                        if (stale) {
                                            // Removal comes after the observation and dependency
                                            // cleanup, which still reads the key.
                                            instances.removeAt(index)
                                        }
                                    }
                                    // The shift moves the next control byte into the low eight
                                    // bits.
                                    slot = slot shr 8
                                }
                                // Only the last word yields fewer than eight, so this ends the
                                // scan.
                                if (groupSize != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                }
                return UnitValue.INSTANCE
            }
            else -> {
                val dao = owner as EventDaoImpl
                @Suppress("UNCHECKED_CAST")
                val events = payload as Array<EventEntity>
                val size = events.size
                val db = dao.db
                // Number of stored events that exceed the limit after this insert
                val excess = (BlockingRunner.perform(db, true, false, QueryBlock(7)) as Int) + size - threshold
                if (excess > 0) {
                    BlockingRunner.perform(db, false, true, TrimBlock(excess, 2)) as Int
                }
                // DaoBlock receives a copy rather than the caller's array.
                val copy = events.copyOf(events.size)
                return BlockingRunner.perform(db, false, true, DaoBlock(25, dao, copy)) as List<*>
            }
        }
    }
}
