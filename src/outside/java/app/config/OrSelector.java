/*
 * Wraps a selector list as a WebViewEntry whose equality and hash code come from the list, so two
 * instances holding equal lists in the same order are equal.
 */
package app.config;

import java.util.ArrayList;

public final class OrSelector extends WebViewEntry {
    public final ArrayList selectors;

    public OrSelector(ArrayList list) {
        selectors = list;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof OrSelector) {
                OrSelector other = (OrSelector) o;
                if (selectors.equals(other.selectors)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return selectors.hashCode();
    }

    @Override
    public final String toString() {
        // A list [a, b] prints as Or(selectors=[a, b]).
        return "Or(selectors=" + selectors + ")";
    }
}
