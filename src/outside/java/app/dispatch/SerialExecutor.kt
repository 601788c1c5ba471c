/*
 * Each submitted runnable is wrapped in a kind-specific runnable and queued, and active records
 * the item most recently handed to the underlying executor. execute starts dispatch only when
 * active is null, and every access to the queue and to active happens under lock.
 */
package app.dispatch

import queue.ChainedRunnable
import runnables.PairRunnable
import work.TaskExecutor
import java.util.ArrayDeque
import java.util.concurrent.Executor

// Runs submitted tasks one after another on the wrapped executor.
class SerialExecutor(
    val executor: Executor,
    val kind: Int,
) : Executor {

    /**
     * null means nothing is dispatched; runNext sets this to the item it polls, or to null when
     * the queue is empty.
     */
    var active: Runnable? = null
    val lock = Any()
    val tasks = ArrayDeque<Runnable>()

    /**
     * Kind 2 depends on this constructor, because its runNext casts the executor back to
     * TaskExecutor.
     */
    constructor(executor: TaskExecutor) : this(executor, 2)

    override fun execute(runnable: Runnable) {
        when (kind) {
            0 -> synchronized(lock) {
                tasks.offer(BoundRunnable(0, runnable, this))
                // When a task is already active, the new task waits in the queue until runNext is
                // called again.
                if (active == null) runNext()
            }

            1 -> synchronized(lock) {
                tasks.add(PairRunnable(26, this, runnable))
                if (active == null) runNext()
            }

            else -> synchronized(lock) {
                tasks.add(ChainedRunnable(1, this, runnable))
                if (active == null) runNext()
            }
        }
    }

    fun runNext() {
        when (kind) {
            0 -> synchronized(lock) {
                val next = tasks.poll()
                active = next
                if (next != null) executor.execute(next)
            }

            1 -> synchronized(lock) {
                val next = tasks.poll()
                active = next
                if (next != null) executor.execute(next)
            }

            else -> synchronized(lock) {
                val next = tasks.poll()
                active = next
                if (next != null) (executor as TaskExecutor).execute(next)
            }
        }
    }
}
