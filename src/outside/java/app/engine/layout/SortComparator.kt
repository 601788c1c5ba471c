/*
 * Holds one Comparator whose kind picks among 29 numbered orderings over unrelated types; any
 * other kind falls through to the TelemetryEntry ordering. Every branch casts both arguments, so
 * passing the wrong type for the kind throws ClassCastException. Kinds 3 and 4 reduce lists to
 * their largest element, and kind 3 builds fresh SortComparator(6) and SortComparator(7) instances
 * for that. The priority-runnable kinds 17, 18 and 24 throw IllegalArgumentException rather than
 * return a value when given mismatched types.
 */
package app.engine.layout

import app.concurrent.PriorityInfo
import app.concurrent.PriorityRunnable
import app.exec.ChainBuilder
import app.exec.ChainStart
import app.inbox.MessageSource
import app.layout.ItemSize
import app.log.JanusLogBridge
import app.metric.Ranked
import app.queue.QueueItem
import app.queue.QueueOrder
import app.query2.ErrorState
import app.query2.Holder
import app.query2.NullValue
import app.query2.ValueState
import app.session.Snapshot
import app.storage.FileEntry
import app.telemetry.TelemetryEntry
import app.text.Strings
import app.track.Slot
import app.track.Timing
import app.util.LogAttribute
import app.weight.WeightedCandidate
import app.engine.span.Span
import app.widget.FloatLayoutParams
import io.embrace.android.embracesdk.internal.comms.api.ApiRequest
import android.view.View
import java.io.File
import java.util.Collections
import java.util.Comparator

/**
 * kind is read on every compare call, so one instance always applies the same ordering.
 */
class SortComparator(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(obj: Any?, obj2: Any?): Int {
        return when (this.kind) {
            // Descending by size: sizes 5 and 3 give 3 - 5 = -2, so the 5 sorts first.
            0 -> (obj2 as ItemSize).size - (obj as ItemSize).size
            1 -> {
                val intValue = obj as Int
                val intValue2 = obj2 as Int
                // -1 sorts ahead of every other value; other values sort ascending, for example 2
                // vs 7 gives -5.
                if (intValue == -1) {
                    if (intValue2 == -1) 0 else -1
                } else if (intValue2 == -1) 1 else intValue - intValue2
            }
            // Only the first element of each list is used, so an empty list throws.
            2 -> ((obj as List<*>)[0] as ScoredItem).score
                .compareTo(((obj2 as List<*>)[0] as ScoredItem).score)
            3 -> {
                val list = obj as List<*>
                val list2 = obj2 as List<*>
                // Collections.max throws NoSuchElementException on an empty list. Both lists are
                // reduced twice, once under kind 6 and once under kind 7.
                val max = Collections.max(list, SortComparator(6)) as JsonPrimitive
                val max2 = Collections.max(list2, SortComparator(6)) as JsonPrimitive
                val max3 = Collections.max(list, SortComparator(7))
                val max4 = Collections.max(list2, SortComparator(7))

                // The chain receives the primary comparison of the kind-6 maxima, then the list
                // sizes, then the kind-7 maxima, in that order.
                ChainStart.fromResult(JsonPrimitive.comparePrimary(max, max2))
                    .compare(list.size, list2.size)
                    .compare(max3, max4, SortComparator(7))
                    .result()
            }
            // The largest RatedCandidate of each list, by natural order, is compared through
            // compareWith.
            4 -> Collections.max(obj as List<RatedCandidate>).compareWith(
                Collections.max(
                    obj2 as List<RatedCandidate>
                )
            )
            5 -> ((obj as List<*>)[0] as Candidate).compareWith((obj2 as List<*>)[0] as Candidate)
            6 -> {
                val primitive = obj as JsonPrimitive
                JsonPrimitive.comparePrimary(primitive, obj2 as JsonPrimitive)
            }
            7 -> {
                val info = obj as JsonPrimitive
                val other = obj2 as JsonPrimitive

                // Only the first argument's sorted and flag values choose between the root guard
                // and its relaxed form. The second argument's flags are ignored.
                val flag = info.sorted && info.flag
                var guard = ArgumentExpression.root
                if (!flag) {
                    guard = guard.relaxed()
                }

                // Key and index are compared in that order under the same guard.
                ChainBuilder.START.compare(info.key, other.key, guard)
                    .compare(info.index, other.index, guard)
                    .result()
            }
            8 -> {
                (obj as Span).position - (obj2 as Span).position
            }
            9 -> {
                val span = obj as Span
                span.value.compareTo((obj2 as Span).value)
            }
            10 -> {
                val attribute = obj as LogAttribute
                val other = obj2 as LogAttribute
                (attribute.end as Number).toInt() - (attribute.start as Number).toInt() -
                        ((other.end as Number).toInt() - (other.start as Number).toInt())
            }
            11 -> {
                val holder = obj as Holder
                val other = obj2 as Holder
                // Order is NullValue first, then other holders, then ErrorState last. Two errors,
                // or two values, are compared with compareValues, which places null before
                // non-null. Any other mixed pair ties at 0.
                if (holder is NullValue && other is NullValue) {
                    0
                } else if (holder is NullValue) {
                    -1
                } else if (other !is NullValue) {
                    if (holder is ErrorState && other is ErrorState) {
                        compareValues(holder.error, other.error)
                    } else if (holder is ErrorState) {
                        1
                    } else if (other is ErrorState) {
                        -1
                    } else if (holder is ValueState && other is ValueState) {
                        compareValues(holder.value as Comparable<*>?, other.value as Comparable<*>?)
                    } else {
                        0
                    }
                } else {
                    1
                }
            }
            12 -> {
                val holder = obj as Holder
                val other = obj2 as Holder
                // Reverses the group order of kind 11: ErrorState first, NullValue last.
                // Comparison within a group is unchanged.
                if (holder is NullValue && other is NullValue) {
                    0
                } else if (holder is NullValue) {
                    1
                } else if (other !is NullValue) {
                    if (holder is ErrorState && other is ErrorState) {
                        compareValues(holder.error, other.error)
                    } else if (holder is ErrorState) {
                        -1
                    } else if (other is ErrorState) {
                        1
                    } else if (holder is ValueState && other is ValueState) {
                        compareValues(holder.value as Comparable<*>?, other.value as Comparable<*>?)
                    } else {
                        0
                    }
                } else {
                    -1
                }
            }
            13 -> {
                val bridge = obj as JanusLogBridge
                bridge.order.compareTo((obj2 as JanusLogBridge).order)
            }
            14 -> {
                val view = obj as View
                val view2 = obj2 as View
                val floatLayoutParams3 = view.layoutParams as FloatLayoutParams
                val floatLayoutParams4 = view2.layoutParams as FloatLayoutParams
                (floatLayoutParams3.weight.compareTo(floatLayoutParams4.weight))
            }
            15 -> {
                val view = obj as View
                val view2 = obj2 as View
                val floatLayoutParams = view.layoutParams as FloatLayoutParams
                val floatLayoutParams2 = view2.layoutParams as FloatLayoutParams
                (floatLayoutParams.offset.compareTo(floatLayoutParams2.offset))
            }
            16 -> {
                val message = obj as MessageSource
                val other = obj2 as MessageSource
                // Titles sort descending because the operands are swapped; equal titles fall back
                // to ascending sequence.
                if (other.title == message.title) {
                    message.sequence.compareTo(other.sequence)
                } else {
                    other.title.compareTo(message.title)
                }
            }
            17 -> {
                // Both arguments must be PriorityRunnable and carry a PriorityInfo priority.
                // Otherwise the exception message names the two actual priority classes.
                if (obj !is PriorityRunnable || obj2 !is PriorityRunnable) {
                    throw IllegalArgumentException("Runnables must be PriorityRunnableFuture")
                }
                val priority = obj.priority as? PriorityInfo
                val priority2 = obj2.priority as? PriorityInfo
                if (priority != null && priority2 != null) {
                    priority.compareTo(priority2)
                } else {
                    throw IllegalArgumentException(
                        "PriorityInfo must be of type " + PriorityInfo::class.java.simpleName + ", got " +
                                (obj.priority as Any).javaClass.kotlin + " and " + (obj2.priority as Any).javaClass.kotlin
                    )
                }
            }
            18 -> {
                if (obj !is PriorityRunnable || obj2 !is PriorityRunnable) {
                    throw IllegalArgumentException("Runnables must be PriorityRunnableFuture")
                }
                val priority3 = obj.priority as? ApiRequest
                val priority4 = obj2.priority as? ApiRequest
                if (priority3 != null && priority4 != null) {
                    val path = priority3.h.a
                    val spans = "spans"
                    // A request whose h.a text contains "spans" sorts ahead of one that does not.
                    // Two requests on the same side tie at 0, so only that split is ordered.
                    if (path.contains(spans) && !priority4.h.a.contains(spans)) {
                        -1
                    } else if (priority4.h.a.contains(spans) && !path.contains(spans)) {
                        1
                    } else {
                        0
                    }
                } else {
                    throw IllegalArgumentException(
                        "PriorityInfo must be of type ApiRequest, got " +
                                (obj.priority as Any).javaClass.kotlin + " and " + (obj2.priority as Any).javaClass.kotlin
                    )
                }
            }
            19 -> {
                // Natural ordering with nulls last. The same reference, including two nulls, gives
                // 0, and a null first argument gives 1.
                if (obj === obj2) {
                    0
                } else if (obj == null) {
                    1
                } else if (obj2 == null) {
                    -1
                } else {
                    (obj as Comparable<Any>).compareTo(obj2)
                }
            }
            20 -> {
                (obj2 as Ranked).rank.compareTo((obj as Ranked).rank)
            }
            21 -> {
                val candidate = obj as WeightedCandidate
                val other = obj2 as WeightedCandidate
                // Ascending weight; equal weights fall back to name.
                val compareTo = candidate.weight.compareTo(other.weight)
                if (compareTo == 0) {
                    candidate.name.compareTo(other.name)
                } else {
                    compareTo
                }
            }
            22 -> {
                val slot = obj as Slot
                val other = obj2 as Slot
                slot.info.index.compareTo(other.info.index)
            }
            23 -> {
                (obj as Timing).timestamp.compareTo((obj2 as Timing).timestamp)
            }
            24 -> {
                if (obj !is PriorityRunnable || obj2 !is PriorityRunnable) {
                    throw IllegalArgumentException("Runnables must be PriorityRunnableFuture")
                }
                val priority5 = obj.priority as? QueueItem
                val priority6 = obj2.priority as? QueueItem
                if (priority5 != null && priority6 != null) {
                    // Same type checks as kind 17, with the comparison handed to
                    // QueueOrder.instance.
                    QueueOrder.instance.compare(priority5, priority6)
                } else {
                    throw IllegalArgumentException(
                        "PriorityInfo must be of type " + QueueItem::class.java.simpleName + ", got " +
                                (obj.priority as Any).javaClass.kotlin + " and " + (obj2.priority as Any).javaClass.kotlin
                    )
                }
            }
            25 -> {
                (obj as Snapshot).id.compareTo((obj2 as Snapshot).id)
            }
            26 -> {
                val bArr = obj as ByteArray
                val bArr2 = obj2 as ByteArray
                // Arrays are compared by length first, so [1,2,3] sorts after [9,9] whatever the
                // bytes. Equal lengths use the signed difference at the first differing index:
                // [1,5] vs [1,9] gives -4. Identical arrays give 0.
                if (bArr.size == bArr2.size) {
                    val length = bArr.size
                    var result = 0
                    var i = 0
                    while (i < length) {
                        if (bArr[i] == bArr2[i]) {
                            i++
                        } else {
                            result = bArr[i] - bArr2[i]
                            break
                        }
                    }
                    result
                } else {
                    bArr.size - bArr2.size
                }
            }
            27 -> {
                val file = obj as File
                (obj2 as File).lastModified().compareTo(file.lastModified())
            }
            28 -> {
                (obj as FileEntry).name.compareTo((obj2 as FileEntry).name)
            }
            else -> {
                // Any kind outside 0..28 reaches this branch.
                val entry = obj as TelemetryEntry
                Strings.compare(entry.span.key, (obj2 as TelemetryEntry).span.key)
            }
        }
    }
}
