/*
 * Handles the result of an IP-location lookup, which arrives as three untyped arguments: a success
 * flag, a location response and an error. When the lookup succeeds with a non-empty location, it
 * stores that location as the manager's region. It then submits a ServiceTask to the experience
 * service's executor, which loads the privacy experience for that region and the configured
 * property, with an ActionFunction as its completion. A failed lookup or an empty location is
 * reported to errorHandler with false.
 */
package app.consent.experience

import app.dispatch4.ActionFunction
import app.tasks.ServiceTask
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.JanusConfiguration
import com.elvavex.janussdk.android.JanusError
import com.elvavex.janussdk.android.LogLevel
import com.elvavex.janussdk.android.models.IPLocationResponse
import consent.sync.DataUpdateFunction
import java.util.concurrent.ExecutorService

class IpLocationCallback(
    private val experienceManager: PrivacyExperienceManager,
    private val configuration: JanusConfiguration,
    private val callbacks: DataUpdateFunction,
    private val errorHandler: (Boolean, JanusError?) -> Unit
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // The cast throws if p1 is null or not a Boolean, because the target type is non-null.
        val success = p1 as Boolean
        val ipResponse = p2 as IPLocationResponse?
        val error = p3 as JanusError?
        
        if (success) {
            // A null response and a null location both become "", so they take the same failure
            // path as an empty string.
            val detectedRegion = ipResponse?.location ?: ""
            if (detectedRegion.isNotEmpty()) {
                // Update the region
                Janus.log("Using IP-detected region '${detectedRegion}'", LogLevel.INFO)
                experienceManager.region = detectedRegion
                
                // Load the privacy experience with the detected region
                val propertyId = configuration.propertyId
                // The executor is cast to ExecutorService for submit, so any other executor type
                // throws ClassCastException here.
                val service = experienceManager.privacyExperienceService
                
                // Make sure we're using the resolved region when loading the experience
                (service.executor as ExecutorService).submit(
                    ServiceTask(
                        service,
                        detectedRegion,
                        propertyId,
                        true,
                        ActionFunction(experienceManager, callbacks, detectedRegion, propertyId),
                        1
                    )
                )
            } else {
                errorHandler.invoke(false, JanusError.NoRegionProvidedIPLocationFailed(ipResponse))
            }
        } else {
            // Lookup failures carrying a response are rewrapped as the no-region error.
            if (error is JanusError.IPLocationFailed) {
                errorHandler.invoke(false, JanusError.NoRegionProvidedIPLocationFailed(error.ipLocationResponse))
            } else {
                // Every other error, including a null one, is passed on unchanged.
                errorHandler.invoke(false, error)
            }
        }
    }
}
