/*
 * Base for trackers that hold a value of type T and notify listeners when it changes. The request
 * constructor stores request parts and builds JSON headers, while the Context constructor stores a
 * WorkExecutor, application context, lock and empty listener set. Subclasses supply the value, a
 * JSON body and start and stop hooks.
 */
package constraints

import android.content.Context
import api.ApiClient
import config.PaywallConfig
import http.RequestMethod
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.c_2
import tasks.RunnableTask
import v4.WorkExecutor

abstract class ConstraintTracker<T> {

    private val taskExecutor: Any
    private val appContext: Any
    private val lock: Any
    private var currentState: Any? = null

    private val listeners: Any

    // Request setup: stores the request parts and builds the default JSON headers.
    constructor(url: String, method: RequestMethod, client: ApiClient, serializer: KSerializer<*>) {
        taskExecutor = url
        appContext = method
        lock = client
        currentState = serializer
        val headers = hashMapOf("Content-Type" to "application/json")
        listeners = headers
        val token = PaywallConfig.authToken
        if (token != null) {
            headers["Authorization"] = "Bearer $token"
        }
        headers["origin"] = PaywallConfig.origin
    }

    constructor(context: Context, taskExecutor: WorkExecutor) {
        this.taskExecutor = taskExecutor
        appContext = context.applicationContext
        lock = Any()
        listeners = mutableSetOf<T>()
    }

    /**
     * Runs under lock and expects the fields from the Context constructor, since it casts them to
     * Set and WorkExecutor.
     */
    fun updateState(state: T) {
        synchronized(lock) {
            // An equal repeated state is ignored, so listeners hear each change once, while a null
            // current state always leads to a dispatch.
            if (currentState == null || currentState != state) {
                currentState = state;
                val listenersList = (listeners as Set<*>).toList()
                (taskExecutor as WorkExecutor).callbackExecutor.execute(RunnableTask(16, listenersList, this))
            }
        }
    }

    abstract fun getJsonBody(): c_2

    abstract fun getConstraintValue(): T

    abstract fun startTracking()

    abstract fun stopTracking()
}
