package com.elvavex.janussdk.android

import com.elvavex.janussdk.android.models.IPLocationResponse

/**
 * Error types for Janus SDK operations.
 */
sealed class JanusError(message: String) : Exception(message) {
    
    /**
     * SDK has not been initialized.
     */
    class NotInitialized : JanusError("Janus SDK has not been initialized")
    
    /**
     * Invalid configuration provided.
     */
    class InvalidConfiguration : JanusError("Invalid Janus configuration")
    
    /**
     * Authentication failed with the API.
     */
    class AuthenticationFailed : JanusError("Authentication failed with the API")
    
    /**
     * No region provided and IP location was disabled.
     */
    class NoRegionProvidedIPLocationFalse : JanusError("No region provided and IP location was disabled")
    
    /**
     * No region provided and IP location detection failed.
     * @property ipLocationResponse The IP location response that failed
     */
    class NoRegionProvidedIPLocationFailed(
        result: IPLocationResponse?
    ) : JanusError("No region provided and IP location detection failed") {
        /**
         * Nullable, unlike the property in IPLocationFailed, so code reading this property must
         * handle null.
         */
        val ipLocationResponse: IPLocationResponse? = result
    }
    
    /**
     * IP location detection failed or returned invalid data.
     * @property ipLocationResponse The IP location response
     */
    class IPLocationFailed(
        result: IPLocationResponse
    ) : JanusError("IP location detection failed or returned invalid data") {
        /**
         * Non-null because the constructor requires a response, so readers can use it without a
         * null check.
         */
        val ipLocationResponse: IPLocationResponse = result
    }
    
    /**
     * Invalid or missing privacy experience data.
     */
    class InvalidExperience : JanusError("Invalid or missing privacy experience data")
    
    /**
     * Invalid region code provided.
     */
    class InvalidRegion : JanusError("Invalid region code provided")
    
    /**
     * Network error occurred.
     * @property cause The underlying exception
     */
    class NetworkError(override val cause: Throwable) : 
        JanusError("Network error: ${cause.message}")
    
    /**
     * API error occurred.
     * @param errorMessage The error message from the API
     */
    class ApiError(errorMessage: String) : 
        JanusError("API error: $errorMessage")
}
