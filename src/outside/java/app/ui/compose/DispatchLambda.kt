/*
 * Bundles thirteen numbered one-argument behaviours and a fallback into one function object. The
 * constructor stores three untyped slots and a case number, and invoke casts the slots and its
 * argument to the types the chosen case expects. Cases 0 to 2 place a measured element in a draw
 * context, and 3 tests a resolved time against bounds. Case 4 resolves a query, 5 reads a channel
 * into a buffer, 6 decides whether a drag traversal stops, 7 advances a pending request, 8 is a
 * focus predicate, and 9 to 12 write serialized data. Any other number pushes a coerced value into
 * a binding. A slot or argument of the wrong type fails with ClassCastException only when invoked,
 * not at construction.
 */
package app.ui.compose

import app.delivery.EnvelopeWriter
import app.dispatch5.Utf8Charset
import app.drag.DragInput
import app.envelope.EnvelopeHolder
import app.errors.ErrorSink
import app.gzip.LazyGzipOutputStream
import app.io.ReadableChannel
import app.lambdas.CaseLambda
import app.net.TimeoutErrors
import app.payload.HedSerializer
import app.query.PropertyEvaluator
import app.query.QueryContext
import app.query.QueryState
import app.schedule.CancelLog
import app.schedule.Event
import app.schedule.PendingRequest
import app.schedule.ResetEvent
import app.schedule.StartEvent
import app.schedule.Status
import app.schedule.StopEvent
import app.schedule.Tracker
import app.serialization.JsonSerializerHost
import app.state.FocusState
import app.storage.SerializerHolder
import app.ui.binding.Binding
import app.ui.binding.ExpressionScope
import app.ui.binding.ScopeUtils
import app.ui.binding.Store
import app.ui.dragdrop.DragItem
import app.ui.dragdrop.DragManager
import app.ui.focus.FocusItem
import app.ui.layout.DrawContext
import app.ui.layout.DrawState
import app.ui.node.DragEvent
import app.ui.node.MeasureScope
import app.ui.node.TraversalResult
import app.ui.node.WindowHost
import app.ui.platform.DragHost
import app.ui.unit.Density
import app.ui.unit.LayoutDirection
import app.util2.SdkUtils
import com.urbanairship.UALog
import io.embrace.android.embracesdk.internal.payload.Envelope
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.lang.reflect.Type
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * One-argument function whose behaviour is selected by [caseIndex].
 */
class DispatchLambda(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val caseIndex: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Fills the slots for case 8 in the order focus target, focus state, then the onFound
     * predicate.
     */
    constructor(focusTarget: FocusItem, focusState: FocusState, onFound: (FocusItem) -> Boolean) :
        this(focusTarget, focusState, onFound, 8)

    /**
     * Stores node first and the placeable and scope after it, so case 2 finds each where it casts;
     * the parameter order differs from the slot order.
     */
    constructor(placeable: DrawState, scope: MeasureScope, node: Hed) :
        this(node, placeable, scope, 2)

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val placeable = secondary as DrawState
                val context = p1 as DrawContext
                // The MeasureScope is used only as a Density, to convert the node's start and end
                // to pixels.
                val density: Density = tertiary as MeasureScope
                val node = primary as ArgumentExpression
                // node.relative chooses placeRelative over place; both calls receive the same
                // converted start and end.
                if (node.relative) DrawContext.placeRelative(context, placeable, density.toPx(node.start), density.toPx(node.end))
                else DrawContext.place(context, placeable, density.toPx(node.start), density.toPx(node.end))
                return Unit
            }

            1 -> {
                val placeable = secondary as DrawState
                val context = p1 as DrawContext
                val density: Density = tertiary as MeasureScope
                // Same steps as case 0, with the offsets read from an OffsetNode.
                val node = primary as OffsetNode
                if (node.relative) DrawContext.placeRelative(context, placeable, density.toPx(node.start), density.toPx(node.end))
                else DrawContext.place(context, placeable, density.toPx(node.start), density.toPx(node.end))
                return Unit
            }

            2 -> {
                val context = p1 as DrawContext
                val placeable = secondary as DrawState
                val scope = tertiary as MeasureScope
                val node = primary as Hed
                val insets = node.start
                // In Ltr the horizontal offset comes from insets.left, in any other direction from
                // insets.right; the vertical offset is always the top inset.
                val layoutDirection = scope.layoutDirection
                DrawContext.place(
                    context,
                    placeable,
                    scope.toPx(if (layoutDirection == LayoutDirection.Ltr) insets.left else insets.right),
                    scope.toPx(node.start.top)
                )
                return Unit
            }

            3 -> {
                val time = PropertyEvaluator.resolveTimeLong(primary as PropertyEvaluator, p1)
                // An unresolved time makes the predicate return false instead of throwing.
                if (time == null) return false
                val timeMs = time.toLong()
                val startMs = (secondary as Number).toLong()
                val endMs = (tertiary as Number).toLong()
                // The bounds test itself is done by CaseLambda case 5, with secondary as the start
                // and tertiary as the end.
                return CaseLambda(5, startMs, endMs).invoke(timeMs) as Boolean
            }

            4 -> {
                // The argument is only cast to Unit; the result comes from resolving the
                // QueryState in secondary with tertiary as the extra input.
                p1 as Unit
                return (primary as QueryContext).resolve(secondary as QueryState, tertiary).value()
            }

            5 -> {
                val buf = p1 as ByteBuffer
                val result = primary as Ref.IntRef
                // Only SocketTimeoutException is wrapped through TimeoutErrors with the error
                // sink; any other throwable is rethrown unchanged, and the IntRef keeps its old
                // value on failure.
                val read = try {
                    (secondary as ReadableChannel).read(buf)
                } catch (e: Throwable) {
                    val errorSink = tertiary as ErrorSink
                    throw if (e is SocketTimeoutException) TimeoutErrors.create(errorSink, e) else e
                }
                // The read count goes out through the IntRef because invoke returns Unit.
                result.element = read
                return Unit
            }

            6 -> {
                val dragEvent = p1 as DragEvent
                val dragItem = dragEvent as DragItem
                val manager = (WindowHost.get(secondary as DragItem) as DragHost).dragAndDropManager as DragManager
                // Traversal stops only for an item registered with the window's drag manager that
                // also passes the check against the drag input. The matching event is stored in
                // the ObjectRef before CancelTraversal is returned.
                return if (manager.registeredItems.contains(dragItem) &&
                    android.support.v4.media.session.b_2.b(dragItem, androidx.work.w_2.o(tertiary as DragInput))
                ) {
                    (primary as Ref.ObjectRef<Any?>).element = dragEvent
                    TraversalResult.CancelTraversal
                } else TraversalResult.ContinueTraversal
            }

            7 -> {
                val request = p1 as PendingRequest
                secondary as Tracker
                // A request not allowed for TRIGGERED is left unchanged, and only a cancel log for
                // the request in tertiary is written.
                if (!request.isAllowed(SdkUtils.singletonListOf(Status.TRIGGERED))) {
                    UALog.v(message = CancelLog(tertiary as PendingRequest, 5))
                } else {
                    val event = primary as Event
                    if (event is StartEvent) {
                        val info = event.payload.info
                        val now = System.currentTimeMillis()
                        if (request.isAllowed(SdkUtils.singletonListOf(Status.TRIGGERED))) {
                            // A pending or expired request is reset to now; otherwise it takes the
                            // start event's trigger info and moves to PREPARED at now.
                            if (request.isPending || request.isExpired(now)) {
                                request.reset(now)
                            } else {
                                request.triggerInfo = info
                                request.update(Status.PREPARED, now)
                            }
                        }
                    } else if (event == StopEvent) {
                        request.finish(System.currentTimeMillis(), true)
                    } else if (event == ResetEvent) {
                        request.finish(System.currentTimeMillis(), false)
                    }
                }
                // The same request object is returned from every branch.
                return request
            }

            8 -> {
                val item = p1 as FocusItem
                // The starting item is rejected and the root throws; any other item is decided by
                // onFound.
                if (item == primary as FocusItem) return false
                if (item != (secondary as FocusState).root as FocusItem) {
                    return (tertiary as Function1<Any?, Any?>)(item) as Boolean
                }
                throw IllegalStateException("Focus search landed at the root.")
            }

            9 -> {
                val gzip = LazyGzipOutputStream(p1 as OutputStream)
                val host = primary as JsonSerializerHost
                val envelope = secondary as Envelope
                val type = tertiary as HedSerializer
                // use closes the gzip wrapper even when serialize throws.
                gzip.use { host.serializer.serialize(envelope, type, it) }
                return Unit
            }

            10 -> {
                val gzip = LazyGzipOutputStream(p1 as OutputStream)
                val type = primary as HedSerializer
                val host = secondary as JsonSerializerHost
                // Same as case 9, but the value written is tertiary and the type and host sit in
                // swapped slots.
                gzip.use { host.serializer.serialize(tertiary, type, it) }
                return Unit
            }

            11 -> {
                val file = p1 as File
                (primary as SerializerHolder).serializer.toJson(
                    secondary,
                    tertiary as Type,
                    FileOutputStream(file)
                )
                return Unit
            }

            12 -> { // writes the envelope, or its raw attachment when no body type is known
                val os = p1 as OutputStream
                val envelope = tertiary as Envelope
                // A null type sends the envelope down the raw-attachment path instead of the
                // serializer.
                val type = (primary as EnvelopeWriter).typeInfo.type
                if (type != null) {
                    (secondary as EnvelopeHolder).serializer.toJson(envelope, type, os)
                } else {
                    // id line, then the attachment bytes
                    val bodyPair = envelope.e as Pair<String, ByteArray>
                    val headerBytes = bodyPair.second
                    val headerStr = bodyPair.first
                    // Writes the string as UTF-8, then a newline, then the bytes; use closes the
                    // stream afterwards.
                    os.use {
                        it.write(headerStr.toByteArray(Utf8Charset.charset))
                        it.write("\n".toByteArray(Utf8Charset.charset))
                        it.write(headerBytes)
                    }
                }
                return Unit
            }

            else -> { // applies a changed value to the binding and the store
                val event = p1 as ExpressionScope
                val binding = primary as Binding
                // The scope is attached to the model before the input value is read and coerced.
                ScopeUtils.attach(event, binding.model)
                val visitor = event.input
                val target = Binding.coerce(binding, visitor.value)
                // Nothing is written when coercion leaves the value equal. Otherwise the model and
                // store both take it, the scope turns inactive, onChange runs, and the BooleanRef
                // records that a change happened.
                if (target != visitor.value) {
                    binding.model.current.value = target
                    (secondary as Store).current.value = target
                    event.active.value = false
                    (event.onChange as Function0<*>).invoke()
                    (tertiary as Ref.BooleanRef).element = true
                }
                return Unit
            }
        }
    }
}
