/*
 * Keeps one single-threaded executor per kind and caches serial and scheduled task wrappers built
 * on those executors. executorFor creates each pool lazily: priority kinds get a one-thread pool
 * whose queue is ordered by a comparator chosen from the kind, and every other kind gets a
 * one-thread scheduled pool. serialFor and scheduledFor wrap the pool for their key and cache the
 * wrapper. Every pool gets this registry as its rejection handler, and close shuts all cached
 * pools down.
 */
package app.util2

import app.comparators.StandardComparator
import app.executors.PriorityKind
import app.executors.PriorityKinds
import app.executors.PriorityThreadPoolExecutor
import app.executors.ScheduledKind
import app.executors.ScheduledTaskExecutor
import app.executors.SerialTaskExecutor
import app.priority.TaskComparators
import app.sorting.OrderComparator
import app.threading.ExecutorKind
import java.io.Closeable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/** Create a new executor registry that serves as a cache for the two different executor types. */
class ExecutorRegistry() : RejectedExecutionHandler, Closeable {
    /**
     * One pool per kind, shared by every wrapper made for that kind.
     */
    @JvmField
    val threadPools: ConcurrentHashMap<ExecutorKind, ExecutorService> = ConcurrentHashMap()
    @JvmField
    val serialExecutors: ConcurrentHashMap<PriorityKind, SerialTaskExecutor> = ConcurrentHashMap()
    @JvmField
    val scheduledExecutors: ConcurrentHashMap<ScheduledKind, ScheduledTaskExecutor> = ConcurrentHashMap()
    @JvmField
    val reference: AtomicReference<Any?> = AtomicReference()

    /**
     * Empty handler, so a task a pool rejects is dropped without any error.
     */
    override fun rejectedExecution(runnable: Runnable, executor: ThreadPoolExecutor) {}
    fun executorFor(key: ExecutorKind): ExecutorService {
        var result = this.threadPools[key]
        if (result != null)
            return result
        val threadFactory = RegistryThreadFactory(key, this)


        when (key) {
            is PriorityKind -> {

                val comparator: OrderComparator =
                    when (key) {
                        PriorityKinds.STANDARD ->
                            StandardComparator.INSTANCE
                        PriorityKinds.ASCENDING -> TaskComparators.ASCENDING
                        PriorityKinds.DESCENDING -> TaskComparators.DESCENDING
                    }

                 // One thread, so tasks run one at a time in comparator order; the queue's 100 is
                 // only its starting capacity, and it grows past that.
                 result = PriorityThreadPoolExecutor(
                    1,
                    1,
                    60L,
                    TimeUnit.SECONDS,
                    PriorityBlockingQueue(100, comparator),
                    threadFactory,
                    this
                )

            }

            else -> {


                 result = ScheduledThreadPoolExecutor(1, threadFactory, this)

            }
        }
        // If two callers race, only the first pool is stored; the loser's pool is shut down, and
        // the stored one is returned.
        val existing = this.threadPools.putIfAbsent(key, result)
        if (existing != null) {
            result.shutdown()
            return existing
        }
        return result
    }

    fun scheduledFor(key: ScheduledKind): ScheduledTaskExecutor {
        var result = this.scheduledExecutors[key]
        if (result != null)
            return result
        // The cast throws if the pool made for this key is not a ScheduledExecutorService.
        result = ScheduledTaskExecutor(this.executorFor(key) as ScheduledExecutorService)
        this.scheduledExecutors[key] = result
        return result
    }


    fun serialFor(key: PriorityKind): SerialTaskExecutor {
        var result = this.serialExecutors[key]
        if (result != null)
            return result
        // Concurrent first calls may each build a wrapper, but all of them use the one pool from
        // executorFor.
        result = SerialTaskExecutor(this.executorFor(key))
        this.serialExecutors[key] = result
        return result
    }

    /**
     * Only the pools are shut down; the cached wrappers stay in their maps.
     */
    override fun close() {
        threadPools.values.forEach {
            it.shutdown()
        }

    }
}
