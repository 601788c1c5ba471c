/*
 * Holds one process-wide cached thread pool built with ThreadFactoryImpl.DEFAULT. Each
 * createDispatcher call wraps that same pool in a new ExecutorHandle.
 */
package app.consent

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import app.executors.ExecutorHandle
import app.executors.ThreadFactoryImpl

object BackgroundExecutors {
    @JvmField
    val executor: ExecutorService = Executors.newCachedThreadPool(ThreadFactoryImpl.DEFAULT)

    @JvmStatic
    fun createDispatcher(): ExecutorHandle {
        return ExecutorHandle(executor)
    }
}
