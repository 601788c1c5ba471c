package app.query;

import app.collections.EmptyConsentMap;
import app.dispatch.ClockProvider;

import java.util.Map;

/** Mutable state passed through query evaluation; holds the clock used for time windows. */
public final class QueryState {
    public final ClockProvider clock;
    public Object state = ConstantStringFunction.FIRST;
    public String key;
    /**
     * results, metadata and labels all start as the same shared map instance.
     */
    public Map results = EmptyConsentMap.CLEAR_EVENT;
    public Map metadata = EmptyConsentMap.CLEAR_EVENT;
    public Map labels = EmptyConsentMap.CLEAR_EVENT;

    public QueryState(ClockProvider clock) { this.clock = clock; }
}
