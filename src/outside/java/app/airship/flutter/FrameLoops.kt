/*
 * Waits on a JsBridge frame by frame. Each function collects an event for a phase and reads its
 * focused items through setFocused(). The items' busy, flagged and pending flags decide whether to
 * collect again, stop or return null. pumpUntilIdle also calls update() on every item each round.
 * The await functions only inspect items and return the first focused item once their condition
 * holds.
 */
package app.airship.flutter

import app.engine.input.AliasLookupFunction
import app.engine.input.ItemState
import app.engine.input.JsBridge
import app.engine.input.JsonBoolean
import app.engine.node.NodeLookup
import kotlin.math.max

@JvmField
val DEFAULT = Analytics(3, null)

/**
 * Has no round limit: it returns only after a round in which no focused item is still pending, and
 * an empty focused list ends it at once.
 */
suspend fun pumpUntilIdle(bridge: JsBridge) {
    var event = bridge.collect(AliasLookupFunction.Main)

    while (true) {
        val focused = event.setFocused()

        val iterator = focused.iterator()
        while (iterator.hasNext()) {
            iterator.next().update()
        }

        if (focused.none { it.pending }) {
            break
        }

        event = bridge.collect(AliasLookupFunction.Main)
    }
}

suspend fun awaitSettled(bridge: JsBridge, requireIdle: Boolean, phase: AliasLookupFunction): ItemState {
    var event = bridge.collect(phase)
    while (true) {
        val focused = event.setFocused()
        // With requireIdle, an item passes only when it is pending and neither busy nor flagged.
        // Without it, JsonBoolean.hasStarted decides alone. Any failing item makes the whole event
        // be skipped.
        if (!focused.all { if (requireIdle) !(it.isBusy() || it.flagged || !it.pending) else JsonBoolean.hasStarted(it) }) {
            event = bridge.collect(phase)
            continue
        } else {
            // Expects at least one focused item: an empty list passes all() and then index 0
            // throws.
            return event.setFocused()[0]
        }
    }
}

suspend fun awaitSettledOnMain(bridge: JsBridge): ItemState =
    awaitSettled(bridge, true, AliasLookupFunction.Main)

suspend fun awaitScrollEnd(bridge: JsBridge, phase: AliasLookupFunction): ItemState? {
    var event = bridge.collect(phase)
    while (true) {
        val focused = event.setFocused()
        // Success needs every item idle, flagged and no longer pending. A busy item, one outside
        // the padded bounds, or a busy item after the Final collect ends the wait with null.
        if (focused.all { !it.isBusy() && it.flagged && !it.pending }) {
            break
        }
        for (item in focused) {
            if (item.isBusy()) {
                return null
            }
            val bounds = bridge.host.size
            val host = bridge.host
            // Padding on each side when the host is smaller than the configured minimum target size
            val minSize = host.toPixels(NodeLookup.ownerOf(host).config.minTargetSize())
            val hostSize = host.size
            // The high 32 bits carry a float width in minSize and an int width in hostSize. For
            // example, a minimum of 48.0 against a host width of 40 gives (48 - 40) / 2 = 4 per
            // side; a larger host gives 0.
            val horizontal = max(0.0f, Float.fromBits((minSize shr 32).toInt()) - (hostSize shr 32).toInt()) / 2.0f
            val vertical = max(0.0f, Float.fromBits((minSize and 0xFFFFFFFFL).toInt()) - (hostSize and 0xFFFFFFFFL).toInt()) / 2.0f

            if (JsonBoolean.isOutside(
                    item,
                    bounds,
                    (horizontal.toRawBits().toLong() shl 32) or (vertical.toRawBits().toLong() and 0xFFFFFFFFL)
                )
            ) {
                return null
            }
        }
        // A Final-phase collect runs between the item checks and the next phase collect, so busy
        // items in it abort the wait.
        event = bridge.collect(AliasLookupFunction.Final)
        if (event.setFocused().any { it.isBusy() }) {
            return null
        }
        event = bridge.collect(phase)
    }

    return event.setFocused()[0]
}
