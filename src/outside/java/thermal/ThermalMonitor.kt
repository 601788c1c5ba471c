/*
 * Watches device thermal status by attaching a ThermalStatusListener to the PowerManager. onStart
 * and onStop each submit a MonitorTask, with flag 1 and 0 respectively, to the shared scheduled
 * executor. register stores the listener on the monitor and wraps callbacks in a CallbackExecutor
 * in mode 0, which hands them to this monitor's executor. The PowerManager comes from the factory
 * passed through UrlParams.memoize and may be null, in which case the listener is created but not
 * attached.
 */
package thermal

import android.annotation.SuppressLint
import android.os.PowerManager
import app.logging3.EventLogger
import app.rx.RxProvider
import app.util2.UrlParams
import app.util2.ValueFactory
import monitoring.BaseMonitor
import scheduling.ScheduledExecutor
import span.ExperienceComponent
import span.JsonString
import timing.Clock
import tracing.Trace

/**
 * The base monitor receives an RxProvider built on DefaultLimitProvider, whose limit is 100.
 */
class ThermalMonitor(
    spanService: JsonString,
    logger: EventLogger,
    @JvmField val executor: ScheduledExecutor,
    @JvmField val clock: Clock,
    powerManagerFactory: ValueFactory<PowerManager?>,
) : BaseMonitor<Int>(spanService, logger, RxProvider(DefaultLimitProvider)) {

    /**
     * Set by register and cleared by unregister, so unregister can tell whether there is a
     * listener to remove.
     */
    @JvmField
    var listener: ThermalStatusListener? = null

    @JvmField
    var component: ExperienceComponent? = null

    @JvmField
    val powerManager = UrlParams.memoize(powerManagerFactory)

    override fun onStart() {
        executor.submit(MonitorTask(this, 1))
    }

    override fun onStop() {
        executor.submit(MonitorTask(this, 0))
    }

    companion object {
        @JvmStatic
        @SuppressLint("NewApi")
        fun register(monitor: ThermalMonitor) {
            // Trace.end sits in finally so the trace section opened here is closed even if
            // creating or attaching the listener throws.
            try {
                Trace.start("thermal-service-registration")
                monitor.listener = ThermalStatusListener(monitor)
                val powerManager = monitor.powerManager.getValue() as PowerManager?
                if (powerManager != null) {
                    val callbackExecutor = CallbackExecutor(monitor, 0)
                    monitor.listener?.let { powerManager.addThermalStatusListener(callbackExecutor, it) }
                }
            } finally {
                Trace.end()
            }
        }

        @JvmStatic
        @SuppressLint("NewApi")
        fun unregister(monitor: ThermalMonitor) {
            // Does nothing when no listener was set, and clearing the field afterwards makes a
            // repeated call a no-op.
            monitor.listener?.let {
                (monitor.powerManager.getValue() as PowerManager?)?.removeThermalStatusListener(it)
                monitor.listener = null
            }
        }
    }
}
