/*
 * Sends each Logger call to Timber at info, warning or error level and reports a fixed session ID.
 */
package com.dorlador.zenlevia.logger

import android.content.Context
import timber.log.Timber

class TimberLogger(
    val context: Context
) : Logger {

    override fun start() {
        Timber.i(context.toString())
    }

    override fun startMoment(
        momentName: String,
        identifier: String?,
        allowScreenshot: Boolean
    ) {
        // momentName is used as the format string, so identifier and allowScreenshot appear only
        // if it holds format specifiers, and none of the Moments values do.
        Timber.i(momentName, identifier, allowScreenshot)
    }

    override fun endMoment(momentName: String, identifier: String?) {
        Timber.i(momentName, identifier)
    }

    override fun logBreadCrumb(message: String) {
        Timber.i(message)
    }

    override fun logInfo(message: String) {
        Timber.i(message)
    }

    override fun logWarning(message: String) {
        Timber.w(message)
    }

    override fun logError(throwable: Throwable, message: String?) {
        // Falls back to the throwable's message, which may itself be null.
        Timber.e(throwable, message ?: throwable.message)
    }

    /**
     * The same constant is returned on every call.
     */
    override fun getSessionID(): String? = "emulator"
}
