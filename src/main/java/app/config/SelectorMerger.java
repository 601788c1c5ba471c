/*
 * Reduces many SelectorResult items to one, folding their boolean values with a caller-supplied
 * combiner and joining their selector lists in list order.
 */
package app.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;

public final class SelectorMerger {
    /**
     * The first non-null value seeds the fold, and each later one becomes combiner(accumulated,
     * item.value), so with an AND combiner, true then false gives false. A null combiner result
     * fails at getClass. An empty list yields true and a null list, since merged is only created
     * once some item has selectors.
     */
    public static SelectorResult mergeSelectors(List list, Function2 combiner) {
        Iterator iterator = list.iterator();
        List merged = null;
        Boolean value = null;
        while (iterator.hasNext()) {
            SelectorResult item = (SelectorResult) iterator.next();
            if (value != null) {
                value = (Boolean) combiner.invoke(value, item.value);
                value.getClass();
            } else {
                value = item.value;
            }
            List items = item.selectors;
            if (items != null) {
                if (merged == null) {
                    merged = new ArrayList();
                }
                merged.addAll(items);
            }
        }
        return new SelectorResult(value != null ? value.booleanValue() : true, merged);
    }
}
