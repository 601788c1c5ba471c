/*
 * Fans each Logger call out to every logger in its list, in insertion order, so callers log
 * through one object. The list gets at most one entry from the constructor flag, and more can be
 * appended through get().
 */
package com.dorlador.zenlevia.logger

import android.content.Context
import java.util.ArrayList

// Named after the Composite design pattern: forwards every call to all contained loggers
class CompositeLogger(val context: Context, embraceLoggingEnabled: Boolean = false) : Logger {
    private val loggers = ArrayList<Logger>()

    /**
     * With the flag false, the default, the list starts empty and every forwarding call does
     * nothing.
     */
    init {
        when {
            embraceLoggingEnabled -> loggers.add(EmbraceLogger(context))
        }
    }

    /**
     * Returns the live list, not a copy, so loggers added through it receive all later calls.
     */
    fun get(): ArrayList<Logger> {
        return loggers
    }

    override fun logError(throwable: Throwable, message: String?) {
        loggers.forEach {
            it.logError(throwable, message)
        }
    }

    override fun logInfo(message: String) {
        loggers.forEach {
            it.logInfo(message)
        }
    }

    override fun logWarning(message: String) {
        loggers.forEach {
            it.logWarning(message)
        }
    }

    override fun start() {
        loggers.forEach {
            it.start()
        }
    }

    override fun startMoment(momentName: String, identifier: String?, allowScreenshot: Boolean) {
        loggers.forEach {
            it.startMoment(momentName, identifier, allowScreenshot)
        }
    }

    override fun endMoment(momentName: String, identifier: String?) {
        loggers.forEach {
            it.endMoment(momentName, identifier)
        }
    }

    override fun logBreadCrumb(message: String) {
        loggers.forEach {
            it.logBreadCrumb(message)
        }
    }

    /**
     * Reads only the first logger; with an empty list this throws IndexOutOfBoundsException.
     */
    override fun getSessionID(): String? {
        return loggers[0].getSessionID()
    }


}
