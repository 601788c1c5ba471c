/*
 * Reports an error event whose attributes are the three error strings, leaving out any that are
 * null.
 */
package app.analytics;

import app.util2.KeyListProvider;
import collections.ConsentMapUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import attributes.LogAttribute;
import reporting.PlayerEvent;

public final class ErrorEvent extends PlayerEvent {

    public String errorCode;

    public String errorDescription;

    public String errorName;

    @Override
    public final Map attributes() {
        String str = this.errorCode;
        String str2 = this.errorName;
        String str3 = this.errorDescription;
        // The copy below drops null values. errorCode "E42", errorName null and errorDescription
        // "timeout" give a two-entry map with no name entry, and three nulls give an empty map.
        Map values = ConsentMapUtils.mapOf(new LogAttribute("errorCode", str), new LogAttribute("errorName", str2), new LogAttribute("errorDescription", str3));
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
            if (((String) entry.getValue()) != null) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        return linkedHashMap;
    }

    @Override
    public final String name() {
        return KeyListProvider.eventName("error");
    }
}
