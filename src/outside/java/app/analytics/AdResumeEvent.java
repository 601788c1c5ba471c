/*
 * Reports an ad resume whose only possible attribute is percentProgress. That attribute is
 * included only once the public field has been set.
 */
package app.analytics;

import app.util2.KeyListProvider;
import collections.CollectionUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import attributes.LogAttribute;
import reporting.PlayerEvent;

public final class AdResumeEvent extends PlayerEvent {

    public Integer percentProgress;

    @Override
    public final Map attributes() {
        Integer num = this.percentProgress;
        Map values = CollectionUtils.mapOf(new LogAttribute("percentProgress", num));
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Only non-null values are copied. With percentProgress 60 the result has one entry; with
        // null, the field's default, it is an empty LinkedHashMap.
        for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
            if (((Integer) entry.getValue()) != null) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        return linkedHashMap;
    }

    @Override
    public final String name() {
        return KeyListProvider.eventName("ad_resume");
    }
}
