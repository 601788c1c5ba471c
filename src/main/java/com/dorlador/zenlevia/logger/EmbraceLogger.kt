/*
 * Forwards each Logger call to the Embrace SDK singleton. start hands the SDK the stored context,
 * moments map to SDK start and end events, and getSessionID returns the SDK's deviceId.
 */
package com.dorlador.zenlevia.logger

import android.content.Context
import io.embrace.android.embracesdk.Embrace

class EmbraceLogger(
    val context: Context
) : Logger {

    /**
     * Fetched once, when the logger is built, and reused by every method.
     */
    private val loggerInstance = Embrace.getInstance()

    override fun logError(throwable: Throwable, message: String?) {
        // A null message falls back to the throwable's message; if that is also null, toString
        // yields the text "null".
        loggerInstance.logError(
            throwable,
            message ?: throwable.message.toString(),
            null,
            false
        )
    }

    override fun logInfo(message: String) {
        loggerInstance.logInfo(message)
    }

    override fun logWarning(message: String) {
        loggerInstance.logWarning(message)
    }

    override fun start() {
        loggerInstance.start(context)
    }

    override fun startMoment(
        momentName: String,
        identifier: String?,
        allowScreenshot: Boolean
    ) {
        loggerInstance.startEvent(momentName, identifier, allowScreenshot)
    }

    override fun endMoment(momentName: String, identifier: String?) {
        loggerInstance.endEvent(momentName, identifier)
    }

    override fun logBreadCrumb(message: String) {
        loggerInstance.logBreadcrumb(message)
    }

    override fun getSessionID(): String? = loggerInstance.deviceId
}
