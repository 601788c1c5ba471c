package app.analytics;

import app.util2.KeyListProvider;
import collections.EmptyConsentMap;

import java.util.Map;

import reporting.PlayerEvent;

/**
 * Reports the start of a seek under KeyListProvider.eventName("seek_start"). Its attributes are
 * always the shared EmptyConsentMap.CLEAR_EVENT map; none is built per instance.
 */
public final class SeekStartEvent extends PlayerEvent {
    @Override
    public final Map attributes() {
        return EmptyConsentMap.CLEAR_EVENT;
    }

    @Override
    public final String name() {
        return KeyListProvider.eventName("seek_start");
    }
}
