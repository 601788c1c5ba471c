/*
 * Passes camera-flow analytics events to the injected AnalyticsEventInteractor's logEvents: two
 * screenLoad events that differ only in their screen_name value, and one image-captured event with
 * no parameters.
 */
package com.zenlevia.snapchattryon.cameraandgallery

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import javax.inject.Inject

@HiltViewModel
class CameraViewModel @Inject constructor(private val analyticsInteractor: AnalyticsEventInteractor) :
    ViewModel() {

    fun cameraScreenAnalytics() {
        analyticsInteractor.logEvents(
            "screenLoad", mapOf(
                "screen_name" to "Try On: Camera View"
            )
        )
    }

    fun photoLibraryScreenAnalytics() {
        analyticsInteractor.logEvents(
            "screenLoad", mapOf(
                "screen_name" to "Try On: Photos View"
            )
        )
    }

    /**
     * An empty map is passed, so this event carries only its name.
     */
    fun tryOnImageCapturedAnalytics() {
        analyticsInteractor.logEvents(
            "tryon_imagecaptured", emptyMap()
        )
    }
}
