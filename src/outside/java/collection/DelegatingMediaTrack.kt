/*
 * Wraps a MediaTrack and forwards every call unchanged to the delegate, except isFinished, which
 * also reports true once stopSignal returns true. This lets a caller end playback of the wrapped
 * track without altering the delegate.
 */
package collection

import android.media.MediaFormat
import media.TrackType
import app.dispatch2.MultiActionLambda
import playback.MediaChunk
import playback.MediaTrack

class DelegatingMediaTrack(val delegate: MediaTrack, val stopSignal: MultiActionLambda) : MediaTrack {
    override fun isReady(): Boolean = delegate.isReady()

    override fun start() {
        delegate.start()
    }

    override fun getPosition(): Long = delegate.getPosition()

    override fun getDuration(): Long = delegate.getDuration()

    override fun select(type: TrackType) {
        this.delegate.select(type)
    }

    override fun deselect(type: TrackType) {
        this.delegate.deselect(type)
    }

    override fun getTrackCount(): Int = delegate.getTrackCount()

    override fun getLocation(): DoubleArray = delegate.getLocation()

    // Finished as soon as a stop is signalled, even if the delegate still has data
    override fun isFinished(): Boolean = stopSignal.invoke() as Boolean || delegate.isFinished()

    override fun getFormat(type: TrackType): MediaFormat = this.delegate.getFormat(type)

    override fun isSelected(type: TrackType): Boolean = this.delegate.isSelected(type)

    override fun release() {
        delegate.release()
    }

    override fun enqueue(chunk: MediaChunk) {
        this.delegate.enqueue(chunk)
    }
}
