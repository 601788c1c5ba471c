/*
 * Runs one of four tasks chosen by parent, and each task uses target, flags and type in its own
 * way. The tasks are: notifying a set of listener holders, delivering a stored or live activity
 * result by request code, reporting a failed intent-sender launch, or passing flags and type to a
 * job worker.
 */
package app.util

import android.content.Intent
import android.content.IntentSender
import app.activity.ResultRegistry
import app.callback.CallbackConfig
import app.result.BaseResultRegistry
import app.result.CallbackEntry
import app.tasks.JobHolder
import app.work.JobWorker
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Runnable that performs the task selected by [parent].
 */
class TaskRunnable(
    val target: Any?,
    val flags: Int,
    val parent: Int,
    val type: Any?,
    ) : Runnable {
    override fun run() {
        when (parent) {
            0 -> {
                val holders = target as CopyOnWriteArraySet<BillingErrors>
                val event = type as DefaultAttributesSerializer
                // CopyOnWriteArraySet iterates over a snapshot, so holders added or removed during
                // the loop do not affect it; disposed holders are skipped.
                for (holder in holders) {
                    if (!holder.disposed) {
                        val flag = flags
                        // A flags value of -1 skips onCancel, but the holder is still marked and
                        // its value is still passed on.
                        if (flag != -1) {
                            holder.listener.onCancel(flag)
                        }
                        holder.flag = true
                        event.invoke(holder.value)
                    }
                }
            }
            1 -> {
                val registry: BaseResultRegistry = target as ResultRegistry
                val serializable = (type as CallbackConfig<*>).value as Serializable?
                val key = registry.keysByCode.get(flags) as String?
                if (key != null) {
                    // With no live callback the result is kept in storedResults for later.
                    // Otherwise activeKeys.remove returns true only once, so the callback fires at
                    // most once per key.
                    val entry = registry.entriesByKey.get(key) as CallbackEntry?
                    if (entry?.callback == null) {
                        registry.staleResults.remove(key)
                        registry.storedResults.put(key, serializable)
                    } else {
                        val callback = entry.callback
                        if (registry.activeKeys.remove(key)) {
                            callback.onResult(serializable)
                        }
                    }
                }
            }
            // Result code 0 equals Activity.RESULT_CANCELED, and the intent carries the exception
            // under the androidx intent-sender extra.
            2 -> (target as ResultRegistry).dispatchResult(
                flags,
                0,
                Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra(
                        "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                        type as IntentSender.SendIntentException
                    )
            )
            else -> ((target as JobHolder).worker as JobWorker).handle(flags, type)
        }
    }

}
