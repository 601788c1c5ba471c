/*
 * Guards work with one Mutex in two ways. withMutex suspends until it owns the lock.
 * withLockTransaction tries once and tells the block whether it got the lock, so the block must
 * cope with running unguarded. Both release the lock in finally, so an exception from the block
 * still frees it.
 */
package datastore

import counters.PreferencesSubmitter
import app.http.pipeline.FlowWrapper
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.Mutex

class DataStoreImpl(s: String) {
    val mutex: Mutex = Mutex()
    val counter = PreferencesSubmitter(9)

    val store: FlowWrapper = FlowWrapper(InitializationListener(2, null, 0))

    fun getActiveCount(): Int {
        return (counter.value as AtomicInteger).get()
    }

    suspend fun <T> withMutex(block: suspend () -> T): T {
        mutex.lock()
        try {
            return block()
        } finally {
            mutex.unlock()
        }
    }

    suspend fun <T> withLockTransaction(block: suspend (Boolean) -> T): T {
        val isLocked: Boolean = mutex.tryLock()
        try {
            return block(isLocked)
        } finally {
            // Unlocking only after a successful tryLock matters, because unlocking a Mutex that is
            // not locked throws.
            if (isLocked) {
                mutex.unlock()
            }
        }
    }
}
