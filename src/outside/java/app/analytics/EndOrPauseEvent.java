/*
 * Reports either the end or a pause of playback, chosen by kind, and also updates a PlaybackState.
 * Both kinds mark the state paused, but only kind 0 also marks it ended. Both kinds return the
 * shared EmptyConsentMap.CLEAR_EVENT as attributes.
 */
package app.analytics;

import app.util2.KeyListProvider;
import collections.EmptyConsentMap;

import java.util.Map;

import playback.PlaybackState;
import reporting.PlayerEvent;
import updates.StateUpdate;

public final class EndOrPauseEvent extends PlayerEvent implements StateUpdate {
    // 0 = end, otherwise pause.
    public final int kind;

    public EndOrPauseEvent(int i) {
        this.kind = i;
    }

    @Override
    public final void applyTo(PlaybackState state) {
        switch (this.kind) {
            case 0:
                state.paused = Boolean.TRUE;
                state.ended = Boolean.TRUE;
                break;
            // A pause leaves state.ended as it was, so a state that has already ended stays ended.
            default:
                state.paused = Boolean.TRUE;
                break;
        }
    }

    @Override
    public final Map attributes() {
        switch (this.kind) {
            case 0:
                return EmptyConsentMap.CLEAR_EVENT;
            default:
                return EmptyConsentMap.CLEAR_EVENT;
        }
    }

    @Override
    public final String name() {
        // Kind 0 is named "end" and any other value "pause"; for example, new EndOrPauseEvent(3)
        // reports "pause".
        switch (this.kind) {
            case 0:
                return KeyListProvider.eventName("end");
            default:
                return KeyListProvider.eventName("pause");
        }
    }
}
