/*
 * Reports a fullscreen or picture-in-picture toggle, chosen by mode, and writes enabled to the
 * matching PlaybackState flag. applyTo, attributes and name all branch on mode the same way, so
 * mode 0 touches only fullscreen and any other value touches only pictureInPicture.
 */
package app.analytics;

import app.util2.KeyListProvider;
import collections.CollectionUtils;

import java.util.Map;

import attributes.LogAttribute;
import playback.PlaybackState;
import reporting.PlayerEvent;
import updates.StateUpdate;

public final class ViewModeChangeEvent extends PlayerEvent implements StateUpdate {
    /**
     * This stays false unless it is set before applyTo or attributes runs. attributes boxes it, so
     * the single entry is never null.
     */
    public boolean enabled;
    // 0 = fullscreen, otherwise picture-in-picture.
    public final int mode;

    public ViewModeChangeEvent(int i) {
        this.mode = i;
    }

    @Override
    public final void applyTo(PlaybackState state) {
        switch (this.mode) {
            case 0:
                state.fullscreen = this.enabled;
                break;
            default:
                state.pictureInPicture = this.enabled;
                break;
        }
    }

    @Override
    public final Map attributes() {
        switch (this.mode) {
            case 0:
                return CollectionUtils.mapOf(new LogAttribute("fullscreen", Boolean.valueOf(this.enabled)));
            default:
                return CollectionUtils.mapOf(new LogAttribute("pictureInPicture", Boolean.valueOf(this.enabled)));
        }
    }

    @Override
    public final String name() {
        // Mode 0 reports "fullscreen_change" and every other mode reports
        // "picture_in_picture_change".
        switch (this.mode) {
            case 0:
                return KeyListProvider.eventName("fullscreen_change");
            default:
                return KeyListProvider.eventName("picture_in_picture_change");
        }
    }
}
