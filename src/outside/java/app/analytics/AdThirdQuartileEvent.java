/*
 * Reports the third ad quartile. The first-quartile and midpoint events use the same "ad_quartile"
 * name, so only the fixed percentProgress of 75 tells this one apart.
 */
package app.analytics;

import app.util2.KeyListProvider;
import collections.CollectionUtils;

import java.util.Map;

import attributes.LogAttribute;
import reporting.PlayerEvent;

public final class AdThirdQuartileEvent extends PlayerEvent {
    @Override
    public final Map attributes() {
        return CollectionUtils.mapOf(new LogAttribute("percentProgress", 75));
    }

    @Override
    public final String name() {
        return KeyListProvider.eventName("ad_quartile");
    }
}
