/*
 * Reports a change of playback rate and records the new rate in a PlaybackState. If the previous
 * rate should come from the state, applyTo must run before attributes is read.
 */
package app.analytics;

import app.util2.KeyListProvider;
import collections.ConsentMapUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import attributes.LogAttribute;
import playback.PlaybackState;
import reporting.PlayerEvent;
import updates.StateUpdate;

public final class PlaybackRateChangeEvent extends PlayerEvent implements StateUpdate {

    public double newRate;

    public Double previousRate;

    @Override
    public final void applyTo(PlaybackState state) {
        // A previousRate set by the caller is kept; otherwise the state's rate is read before it
        // is overwritten below. For example, state rate 1.0 and newRate 1.5 give previousRate 1.0
        // and state rate 1.5.
        if (this.previousRate == null) {
            Number number = state.playbackRate;
            if (number != null) {
                this.previousRate = Double.valueOf(number.doubleValue());
            }
        }
        state.playbackRate = Double.valueOf(this.newRate);
    }

    @Override
    public final Map attributes() {
        // newRate is a primitive, so it is always included. previousRate is left out while it is
        // null, for example when the state had no rate either.
        Double d = this.previousRate;
        Double valueOf = Double.valueOf(this.newRate);
        Map values = ConsentMapUtils.mapOf(new LogAttribute("previousRate", d), new LogAttribute("newRate", valueOf));
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
            if (((Double) entry.getValue()) != null) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        return linkedHashMap;
    }

    @Override
    public final String name() {
        return KeyListProvider.eventName("playback_rate_change");
    }
}
