/*
 * Chooses the splash intro video and reports when playback should count as finished. getVideoURI
 * scans the app's files directory for names containing "introVideos" and picks one at random,
 * falling back to a bundled raw resource URI when none exist. When a downloaded file is picked,
 * its IntroVideo model is loaded in the background into currentIntroVideo, so that field can still
 * be null right after the path is returned. getVideoDuration reads the length in milliseconds, and
 * didStartPlayingVideo waits that long before updating didFinishVideo.
 */
package com.zenlevia.intro

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.domain.models.IntroVideo
import com.zenlevia.domain.usecases.GetSplashIntroVideoUseCase

import java.util.Random

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val getSplashIntroVideoUseCase: GetSplashIntroVideoUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val compositeLogger: CompositeLogger
): ViewModel() {

    /**
     * Starts as false and changes only when didStartPlayingVideo posts.
     */
    val didFinishVideo: LiveData<Boolean>
        get() = _didFinishVideo
    private val _didFinishVideo = MutableLiveData(false)

    /**
     * Stays null when the default video is used, and until the launched lookup completes.
     */
    var currentIntroVideo: IntroVideo? = null
    var skippedIntroVideo: Boolean = false
    private var defaultVideoPath: String? = null

    fun getVideoURI(context: Context, videoId: Int): String? {
       return getVideoUriPath(context, videoId)
    }

    fun getDefaultVideo(): Int {
        return R.raw.schiaparelli_opener
    }

    /**
     * Given 3000, this waits 3000 ms and then posts true; given null, it posts false at once
     * without waiting.
     */
    fun didStartPlayingVideo(duration: Long?) {
        viewModelScope.launch {
            duration?.let { delay(duration) }
            _didFinishVideo.postValue(duration != null)
        }
    }

    fun getVideoDuration(context: Context, uri: Uri, retriever: MediaMetadataRetriever): Long {
        return try {
            retriever.setDataSource(context, uri)
            val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)

            // Released here on the success path; if setDataSource or extractMetadata throws, the
            // catch releases it and returns 0.
            retriever.release()
            // The metadata is a millisecond count held as a string; a missing or non-numeric value
            // yields 0.
            time?.toLongOrNull() ?: 0
        } catch (e: Exception) {
            compositeLogger.logInfo("Error Fetching Video Duration")
            runCatching { retriever.release() }
            0L
        }
    }

    private fun getVideoUriPath(appContext: Context, defaultVideoID: Int): String? {
        defaultVideoPath = "$ANDROID_RESOURCE_PATH${appContext.packageName}/$defaultVideoID"

        return filterValidIntroVideos(appContext)?.let { filteredVideo ->
            compositeLogger.logInfo("Selected Downloaded Video: $filteredVideo")
            filteredVideo
        } ?: run {
            compositeLogger.logInfo("Selected Default Video: Valentino Opener")
            defaultVideoPath.toString()
        }
    }

    private fun filterValidIntroVideos(context: Context): String? {
        context.filesDir?.list()?.filter { videoURL ->
            videoURL.contains("introVideos")
        }?.let { validVideos ->
            if (!validVideos.isNullOrEmpty()) {
                // The index lies in 0 until size, and the same index picks both the looked-up
                // model and the returned path, so the two match.
                val random = Random().nextInt(validVideos.size)
                setCurrentIntroVideo(validVideos[random])

                return "${context.filesDir?.absolutePath}/${validVideos[random]}"
            }
        }

        return null
    }

    private fun setCurrentIntroVideo(introVideoURI: String) {
        // Runs on the injected dispatcher, so the caller gets the path without waiting for the
        // lookup.
        viewModelScope.launch(dispatcher) {
            currentIntroVideo = getSplashIntroVideoUseCase.getIntroVideoForURI(introVideoURI)
        }
    }

    companion object {
        private const val ANDROID_RESOURCE_PATH = "android.resource://"
    }
}
