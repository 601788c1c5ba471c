/*
 * The logging contract that EmbraceLogger and TimberLogger implement, with moments as start and
 * end calls keyed by name and an optional identifier.
 */
package com.dorlador.zenlevia.logger

interface Logger {
    fun start()
    /**
     * allowScreenshot has no default after the defaulted identifier, so callers that skip
     * identifier must pass allowScreenshot by name.
     */
    fun startMoment(
        momentName: String,
        identifier: String? = null,
        allowScreenshot: Boolean
    )

    fun endMoment(momentName: String, identifier: String? = null)
    fun logBreadCrumb(message: String)
    fun logInfo(message: String)
    fun logWarning(message: String)
    fun logError(throwable: Throwable, message: String? = null)
    fun getSessionID(): String?
}
