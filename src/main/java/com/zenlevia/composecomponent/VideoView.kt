package com.zenlevia.composecomponent

import android.widget.VideoView as AndroidVideoView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Plays the video at url in a loop as soon as it is ready; muted unless isMuted is false.
 */
@Composable
fun VideoView(url: String, modifier: Modifier = Modifier, isMuted: Boolean = true) {
    AndroidView(
        factory = { context ->
            AndroidVideoView(context).apply {
                setOnPreparedListener { mediaPlayer ->
                    mediaPlayer.isLooping = true
                    val volume = if (isMuted) 0f else 1f
                    mediaPlayer.setVolume(volume, volume)
                    start()
                }
                setVideoPath(url)
            }
        },
        modifier = modifier
    )
}
