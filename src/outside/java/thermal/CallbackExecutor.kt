package thermal

import android.os.Handler
import java.util.concurrent.Executor

// Mode 0 hands work to the monitor's executor; any other mode posts it to a Handler.
class CallbackExecutor(@JvmField val target: Any, @JvmField val mode: Int) : Executor {
    override fun execute(runnable: Runnable) {
        when (mode) {
            // The cast depends on mode. A target of the wrong type throws ClassCastException on
            // the first execute.
            0 -> (target as ThermalMonitor).executor.submit(runnable)
            else -> (target as Handler).post(runnable)
        }
    }
}
