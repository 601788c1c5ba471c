/*
 * Reports a play event with the shared empty attribute map. When applied to a PlaybackState, it
 * sets paused to false and leaves ended and every other field unchanged.
 */
package app.analytics;

import app.util2.KeyListProvider;
import collections.EmptyConsentMap;

import java.util.Map;

import playback.PlaybackState;
import reporting.PlayerEvent;
import updates.StateUpdate;

public final class PlayEvent extends PlayerEvent implements StateUpdate {
    @Override
    public final void applyTo(PlaybackState state) {
        state.paused = Boolean.FALSE;
    }

    @Override
    public final Map attributes() {
        return EmptyConsentMap.CLEAR_EVENT;
    }

    @Override
    public final String name() {
        return KeyListProvider.eventName("play");
    }
}
