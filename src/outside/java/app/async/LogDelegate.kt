/*
 * Forwards each log call to the logger of the running TrackingLoop. The logger is looked up again
 * on every call rather than held, so the target follows whatever getRunningDependencies()
 * currently returns.
 */
package app.async

import common.Holder
import app.async.ErrorLogger

class LogDelegate(@JvmField val sdk: WelredorSdk) : ErrorLogger {
    override fun log(message: String, e: Throwable?) {
        val dependencies = sdk.getRunningDependencies().get()
        Holder(dependencies)
        val logger = (dependencies as TrackingLoop).logger
        (Holder(logger).value as ErrorLogger).log(message, e)
    }
}
