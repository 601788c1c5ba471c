package app.config;

import java.util.List;

/**
 * Whether a selector matched, and the selectors behind it (null when there are none).
 */
public final class SelectorResult {
    public final boolean value;
    public final List selectors;

    public SelectorResult(boolean value, List selectors) {
        this.value = value;
        this.selectors = selectors;
    }
}
