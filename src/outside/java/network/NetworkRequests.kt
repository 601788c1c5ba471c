/*
 * Builds EmbraceNetworkRequest values for a finished HTTP call, either with byte counts and a
 * status code or with an error type and message. Both factories upper-case the HttpMethod enum
 * name in the default locale and pass the trace ids and captured-request object through unchanged.
 */
package network

import capture.AliasLookupFunction
import io.embrace.android.embracesdk.network.EmbraceNetworkRequest
import io.embrace.android.embracesdk.network.http.HttpMethod
import java.util.Locale

object NetworkRequests {

    /**
     * Creates an [EmbraceNetworkRequest] for a completed call.
     */
    fun create(
        url: String,
        httpMethod: HttpMethod,
        startTime: Long,
        endTime: Long,
        bytesOut: Long,
        bytesIn: Long,
        statusCode: Int,
        traceId: String? = null,
        w3cTraceparent: String? = null,
        networkCapturedRequest: AliasLookupFunction? = null,
    ): EmbraceNetworkRequest {
        // Byte counts and status code are passed by position after the times, while the optional
        // tracing fields are passed by name.
        return EmbraceNetworkRequest(url,httpMethod.name.uppercase(Locale.getDefault()),startTime,endTime,bytesOut,bytesIn,statusCode,traceId=traceId,w3cTraceparent=w3cTraceparent,networkCapturedRequest=networkCapturedRequest)
    }

    /**
     * Creates an [EmbraceNetworkRequest] for a call that failed with an error.
     */
    fun createError(
        url: String,
        httpMethod: HttpMethod,
        startTime: Long,
        endTime: Long,
        errorType: String,
        errorMessage: String,
        traceId: String? = null,
        w3cTraceparent: String? = null,
        networkCapturedRequest: AliasLookupFunction? = null,
    ): EmbraceNetworkRequest {
        // No byte counts or status code are given here, so the error type and message are passed
        // by name in their place.
        return EmbraceNetworkRequest(url,httpMethod.name.uppercase(Locale.getDefault()),startTime,endTime,errorType=errorType,errorMessage=errorMessage,traceId=traceId,w3cTraceparent=w3cTraceparent,networkCapturedRequest=networkCapturedRequest)
    }
}
