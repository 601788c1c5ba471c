package app.consent.experience

import com.elvavex.janussdk.android.JanusError
import com.elvavex.janussdk.android.models.IPLocationResponse

/**
 * Passes the result of an IP location request on to the given callback.
 * A response without location, country and region is reported as a failure.
 *
 * @property callback Receives the success flag, the response and an error, if any
 */
class ResultCallbackAdapter(
    private val callback: (Boolean, IPLocationResponse?, JanusError?) -> Unit
) : (NetworkResult<IPLocationResponse>) -> Unit {

    override fun invoke(result: NetworkResult<IPLocationResponse>) {
        when (result) {
            is NetworkResult.Success -> {
                val response = result.data
                // A success whose location, country and region are all null or empty counts as a
                // failure. The response is still passed along so the caller can inspect it.
                if (response.location.isNullOrEmpty() &&
                    response.country.isNullOrEmpty() &&
                    response.region.isNullOrEmpty()
                ) {
                    callback(false, response, JanusError.IPLocationFailed(response))
                    return
                }
                callback(true, response, null)
            }
            is NetworkResult.Failure -> callback(false, null, JanusError.NetworkError(result.error))
        }
    }
}
