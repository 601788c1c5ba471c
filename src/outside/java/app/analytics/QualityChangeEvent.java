/*
 * Reports a change of quality together with bitrate, frame rate and an automatic flag, and records
 * the new quality in a PlaybackState. Calling applyTo before attributes lets previousQuality
 * default to the state's quality.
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

public final class QualityChangeEvent extends PlayerEvent implements StateUpdate {
    public Boolean automatic;
    public Integer bitrate;
    public Integer framesPerSecond;
    public String newQuality;
    public String previousQuality;

    @Override
    public final void applyTo(PlaybackState state) {
        // A previousQuality set by the caller is kept; otherwise the state's quality is captured
        // before the assignment below replaces it. That assignment happens even when newQuality is
        // null.
        if (this.previousQuality == null) {
            String str = state.quality;
            if (str != null) {
                this.previousQuality = str;
            }
        }
        state.quality = this.newQuality;
    }

    @Override
    public final Map attributes() {
        String str = this.previousQuality;
        String str2 = this.newQuality;
        Integer num = this.bitrate;
        Integer num2 = this.framesPerSecond;
        Boolean bool = this.automatic;
        Map values = ConsentMapUtils.mapOf(new LogAttribute("previousQuality", str), new LogAttribute("newQuality", str2), new LogAttribute("bitrate", num), new LogAttribute("framesPerSecond", num2), new LogAttribute("automatic", bool));
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
            // Every null value is dropped. With only newQuality "720p" and automatic true set, the
            // map holds exactly those two entries.
            if (entry.getValue() != null) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        return linkedHashMap;
    }

    @Override
    public final String name() {
        return KeyListProvider.eventName("quality_change");
    }
}
