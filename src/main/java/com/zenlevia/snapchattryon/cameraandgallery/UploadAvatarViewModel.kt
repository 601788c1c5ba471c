/*
 * Uploads an avatar photo and then polls the server until the avatar is processed or fails,
 * exposing loading, failure and progress text as LiveData. uploadImage turns the given string into
 * a Uri and collects the use case's upload flow on the injected dispatcher. When a response
 * carries both uuid and url, it waits statusCallDelay and hands off to getAvatarStatus.
 * getAvatarStatus launches a fresh coroutine for each poll and calls itself again while the status
 * is "processing", so polling is a chain of coroutines rather than a loop. cancelRequest is shared
 * by both steps: uploadImage clears it, and getAvatarStatus checks it before each poll.
 */
package com.zenlevia.snapchattryon.cameraandgallery

import dagger.hilt.android.lifecycle.HiltViewModel
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.domain.usecases.SnapChatAvatarUseCase
import com.zenlevia.snapchattryon.R
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class UploadAvatarViewModel @Inject constructor(
    private val analyticsInteractor: AnalyticsEventInteractor,
    private val snapChatAvatarUseCase: SnapChatAvatarUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val compositeLogger: CompositeLogger,
) : ViewModel() {
    /**
     * Set to true when the upload flow starts and back to false only when a "processed" status
     * arrives.
     */
    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading
    private val _failure: MutableLiveData<Boolean> = MutableLiveData(false)
    val failure: LiveData<Boolean> = _failure
    private val _progressMessage: MutableLiveData<String> = MutableLiveData("")
    val progressMessage: LiveData<String> = _progressMessage
    /**
     * Holds the generic message resource until a "processing_failed" status replaces it with
     * uploadErrorMapper's result.
     */
    var uploadError: Int = R.string.H0
    /**
     * Used both before the first status call and between polls, so each poll waits 2000 ms.
     */
    private var statusCallDelay = DELAY.toLong()
    var isImageUploaded = false
    var uploadedUrl: String? = null
    /**
     * When true, getAvatarStatus launches no further poll, and a "processed" result still stores
     * the URL but skips the completion logs and analytics.
     */
    var cancelRequest = false

    fun uploadImage(url: String) {
        uploadPhotoBehaviourAnalytics()
        cancelRequest = false
        // Values are sent with postValue because the injected dispatcher may run this coroutine
        // off the main thread.
        viewModelScope.launch(dispatcher) {
            val uri: Uri = url.toUri()
            snapChatAvatarUseCase.uploadAvatar(uri)
                .onStart {
                    _isLoading.postValue(true)
                    _progressMessage.postValue(UPLOADING_PHOTO)
                    if (cancelRequest) return@onStart
                }
                .catch {
                    _failure.postValue(true)
                }
                .collect {
                    // The status request needs both values, so a response missing either one is
                    // reported as a failure.
                    if (it.uuid != null && it.url != null) {
                        _progressMessage.postValue(PROCESSING_PHOTO)
                        delay(statusCallDelay)
                        // getAvatarStatus only launches a coroutine and returns at once, so the
                        // logger moment and "Just a few seconds" follow the first poll straight
                        // away.
                        getAvatarStatus(it.uuid, it.url)
                        compositeLogger.startMoment("avatarProcessing", allowScreenshot = true)
                        compositeLogger.logInfo("Avatar Processing Start")
                        _progressMessage.postValue(JUST_A_FEW_SECONDS)
                    } else {
                        _failure.postValue(true)
                    }
                }
        }
    }

    /**
     * Runs one status request per call. The "processing" branch waits and calls this method again
     * for the next request.
     */
    internal fun getAvatarStatus(uuid: String, url: String) {
        if (cancelRequest) return
        viewModelScope.launch(dispatcher) {
            snapChatAvatarUseCase.getAvatarStatus(uuid, url)
                .catch {
                    _failure.postValue(true)
                }
                .collect {
                    // A status other than these three is ignored: no new poll starts and isLoading
                    // stays true.
                    when (it.status) {
                        PROCESSED_STATUS -> {
                            compositeLogger.logInfo("Avatar Status Change ${it.status}")
                            uploadedUrl = it.imageUrl
                            isImageUploaded = true
                            _isLoading.postValue(false)
                            _failure.postValue(false)
                            // When cancelled, the stored URL and LiveData values are still
                            // updated, but the moment is not ended and no analytics event is sent.
                            if (cancelRequest) return@collect
                            compositeLogger.logInfo("Avatar Processing Complete")
                            compositeLogger.endMoment("avatarProcessing")
                            uploadAvatarProcessBehaviourAnalytics(PROCESSED_STATUS, uuid, uploadedUrl)
                        }
                        PROCESSING_STATUS -> {
                            compositeLogger.logInfo("Avatar Status Change ${it.status}")
                            // With three "processing" replies before "processed", the delays add
                            // up to 8000 ms: the initial 2000 ms plus 2000 ms after each reply.
                            delay(statusCallDelay)
                            getAvatarStatus(uuid, url)
                        }
                        PROCESSING_FAILED -> {
                            compositeLogger.logInfo("Avatar Status Change ${it.status}")
                            // The server's error message must match one of the companion strings
                            // exactly, or the generic message is used.
                            uploadError = uploadErrorMapper(it.error.message)
                            _failure.postValue(true)
                            compositeLogger.logInfo("Avatar Processing Failed")
                            uploadAvatarProcessBehaviourAnalytics(PROCESSING_FAILED, uuid, it.imageUrl)
                        }
                    }
                }
        }
    }

    private fun uploadPhotoBehaviourAnalytics() {
        analyticsInteractor.logEvents("tryon_imageuploaded", mapOf())
    }

    fun tryAgainUserBehaviourAnalytics() {
        analyticsInteractor.logEvents("tryon_imagetryagain", mapOf())
    }

    internal fun uploadAvatarProcessBehaviourAnalytics(
        status: String,
        avatarUUID: String,
        avatarURL: String?,
    ) {
        val params = mapOf<String, Any?>(
            "avatar" to avatarUUID,
            "avatarURL" to avatarURL,
        )

        // Any status other than PROCESSING_FAILED is logged as a processed event.
        val eventType = when (status) {
            PROCESSED_STATUS -> "tryon_avatar_processed"
            PROCESSING_FAILED -> "tryon_avatar_processing_failed"
            else -> "tryon_avatar_processed"
        }
        analyticsInteractor.logEvents(eventType, params)
    }

    /**
     * A later post from the upload or status flow overwrites this message.
     */
    fun setProgressMessage(message: String) {
        _progressMessage.postValue(message)
    }

    /**
     * Matching is exact and case-sensitive. "Nobody is in the photo." gives H3, but the same text
     * with a trailing space falls through to H0.
     */
    internal fun uploadErrorMapper(serverError: String): Int {
        return when (serverError) {
            ARM_TOUCHING_HEAD -> R.string.H4
            NOBODY_IN_PHOTO -> R.string.H3
            ARM_PARTIALLY_VISIBLE -> R.string.H6
            LEGS_BENT_TOO_MUCH -> R.string.H5
            BODY_NOT_FACING_CAMERA -> R.string.H1
            FACE_NOT_VISIBLE -> R.string.H7
            PHOTO_LOW_QUALITY -> R.string.H8
            PHOTO_TOO_SMALL -> R.string.H9
            ARMS_CROSSED_OR_FOLDED -> R.string.H10
            FEET_NOT_ON_GROUND -> R.string.H11
            SOMETHING_BLOCKING -> R.string.H2
            UNKNOWN_ERROR -> R.string.H0
            else -> R.string.H0
        }
    }

    companion object {
        private const val PHOTO_LOW_QUALITY = "Your photo is not of high quality."
        private const val NOBODY_IN_PHOTO = "Nobody is in the photo."
        private const val SOMETHING_BLOCKING = "Something is blocking you."
        private const val BODY_NOT_FACING_CAMERA = "Your body is not facing the camera."
        private const val PHOTO_TOO_SMALL = "Your photo is too small in size."
        private const val LEGS_BENT_TOO_MUCH = "Your legs are bent too much."
        private const val ARM_TOUCHING_HEAD = "Your arm is touching your head."
        private const val ARMS_CROSSED_OR_FOLDED = "Your arms are crossed or folded."
        private const val ARM_PARTIALLY_VISIBLE = "Only part of your arm is visible."
        private const val FEET_NOT_ON_GROUND = "You're not standing with both feet on the ground."
        private const val FACE_NOT_VISIBLE = "Your face is not visible."
        private const val UNKNOWN_ERROR = "Unknown"

        private const val PROCESSING_FAILED = "processing_failed"
        private const val PROCESSING_STATUS = "processing"
        private const val PROCESSED_STATUS = "processed"
        private const val UPLOADING_PHOTO = "Uploading photo"
        private const val PROCESSING_PHOTO = "Processing photo"
        private const val JUST_A_FEW_SECONDS = "Just a few seconds"

        /**
         * Milliseconds, because it is passed to kotlinx delay through statusCallDelay.
         */
        private const val DELAY = 2000
    }
}
