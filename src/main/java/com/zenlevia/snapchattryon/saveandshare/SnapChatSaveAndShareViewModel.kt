/*
 * Logs an analytics event each time a processed look is saved or shared. The method builds a
 * parameter map from the ProcessedFilter's avatar, filter and final-look fields, derives an event
 * name from the SAVE or SHARE constant, and passes both to AnalyticsEventInteractor.
 */
package com.zenlevia.snapchattryon.saveandshare

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.snapchattryon.model.ProcessedFilter
import javax.inject.Inject

@HiltViewModel
class SnapChatSaveAndShareViewModel @Inject constructor(
    private val analyticsInteractor: AnalyticsEventInteractor
) : ViewModel() {

    companion object {
        const val SAVE = "save"
        const val SHARE = "share"
    }

    /**
     * A null processedFilter still logs the event, with every parameter value set to null.
     */
    fun saveShareBehaviourAnalytics(behaviour: String, processedFilter: ProcessedFilter?) {
        val eventParams: Map<String, String?> =
            mapOf(
                "avatar" to processedFilter?.avatarUUID,
                "avatarURL" to processedFilter?.avatarURL,
                "filter" to processedFilter?.filterUUID,
                "filterURl" to processedFilter?.filterURL,
                "FinalLook" to (processedFilter?.filterUUID),
                "FinalLookURL" to (processedFilter?.finalLookURL)
            )

        // Any behaviour string other than SAVE or SHARE, for example "print", is logged as
        // "tryon_save".
        val eventName = when (behaviour) {
            SAVE -> "tryon_save"
            SHARE -> "tryon_share"
            else -> "tryon_save"
        }

        analyticsInteractor.logEvents(eventName, eventParams)
    }
}
