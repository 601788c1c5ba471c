/*
 * Holds four single-argument callbacks in one function class, chosen by caseIndex, each casting
 * the item and both captured values to the types its branch expects. Case 0 cancels an optional
 * CancellationSignal and then hands null onward. Case 1 drops a captured entry from the client's
 * waiters. Case 2 draws a fresh id and builds a result around two captured functions. Any other
 * index passes the item to a captured callback.
 */
package app.dispatch

import Ei.u0_2

import android.os.CancellationSignal

import java.util.ArrayList

// Single-argument callbacks over two captured values; caseIndex picks the callback.
@Suppress("UNCHECKED_CAST")
class ActionFunction(val caseIndex: Int, val firstCapture: Any?, val secondCapture: Any?): (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        when(caseIndex) {
            0 -> {
                val error = item as Throwable?
                val cancellationSignal = firstCapture as CancellationSignal?
                cancellationSignal?.cancel()
                (secondCapture as u0_2).j(null)
                return Unit
            }
            1 -> {
                val error = item as Throwable?
                val client = firstCapture as JanusWebViewClient
                val wakeLock = client.lock
                val queueEntry = secondCapture as Ei.l
                // The removal runs while holding client.lock, and the error item is not used.
                synchronized(wakeLock) {
                    (client.waiters as ArrayList<Any?>).remove(queueEntry)
                }
                return Unit
            }
            2 -> {
                val payload = item as W.j_2
                val id: Long
                // Take the next id under the shared lock
                synchronized(W.l.c) {
                    id = W.l.e
                    W.l.e = id + 1
                }
                val callback = firstCapture as (Any?) -> Any?
                val mediaCallback = secondCapture as (Any?) -> Any?
                return W.b_2(id, payload, callback, mediaCallback)
            }
            else -> {
                val code = item as Ah.c_2
                val callback = firstCapture as ci.k
                val cb = secondCapture as Ah.c_2
                callback.d(cb, code)
                return Unit
            }
        }
    }
}
