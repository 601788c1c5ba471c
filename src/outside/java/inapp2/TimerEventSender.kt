/*
 * Turns a time value into a timer event sent through the dispatcher held in params.K, and always
 * reports TimerResult.FINISHED.
 */
package inapp2

import androidx.lifecycle.b0_2

import app.dispatch10.TaggedHolder3

import app.eventdispatch.EventDispatcher

import app.time.TimeValue

import app.timers.DisplayTimer
import app.timers.ExpiryTimer
import app.timers.InteractionTimer
import app.timers.TimerEvent

import kotlin.jvm.internal.Lambda

/**
 * Class that represents a set of functions that send a timer event to the event dispatcher.
 */
internal class TimerEventSender(
    public val params: b0_2,
    public val event: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * event picks the timer: 0 sends DisplayTimer, 1 sends InteractionTimer, and any other value,
     * for example 5, sends ExpiryTimer.
     */
    override fun invoke(p1: Any?): Any? = when (event) {
        0 -> {
            // The argument must be a TimeValue; anything else, including null, makes the cast
            // throw.
            val time = (p1 as TimeValue).value
            (params.K as EventDispatcher).dispatch(TaggedHolder3(TimerEvent(DisplayTimer, time, null)), null)
            TimerResult.FINISHED
        }
        1 -> {
            val time = (p1 as TimeValue).value
            (params.K as EventDispatcher).dispatch(TaggedHolder3(TimerEvent(InteractionTimer, time, null)), null)
            TimerResult.FINISHED
        }
        else -> {
            val time = (p1 as TimeValue).value
            (params.K as EventDispatcher).dispatch(TaggedHolder3(TimerEvent(ExpiryTimer, time, null)), null)
            TimerResult.FINISHED
        }
    }
}
