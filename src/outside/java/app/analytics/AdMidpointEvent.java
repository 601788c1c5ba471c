/*
 * Reports the ad midpoint. The first and third quartile events use the same "ad_quartile" name, so
 * only the fixed percentProgress of 50 tells this one apart.
 */
package app.analytics;

import app.util2.KeyListProvider;
import collections.CollectionUtils;

import java.util.Map;

import attributes.LogAttribute;
import reporting.PlayerEvent;

public final class AdMidpointEvent extends PlayerEvent {
    @Override
    public final Map attributes() {
        return CollectionUtils.mapOf(new LogAttribute("percentProgress", 50));
    }

    @Override
    public final String name() {
        return KeyListProvider.eventName("ad_quartile");
    }
}
