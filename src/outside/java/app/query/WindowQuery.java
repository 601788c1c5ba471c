/*
 * Groups query state into numbered time windows and reads the windows back. execute2 runs the
 * source node on an event, files the resulting state under the window of the event's own time, and
 * records the window of the current time beside it. evaluate unpacks that record from a view
 * state, keeps only windows at or after the current one, and evaluates each remaining window with
 * the node from nodes.
 */
package app.query;

import app.collections.CollectionSizes;
import app.collections.CollectionUtils;
import app.collections.ConsentMapUtils;
import app.collections.EmptyConsentMap;
import app.expression.ExpressionCompiler;
import app.input.QueryInput;
import app.query2.CRDTState;
import app.query2.LongSlot;
import app.query2.QueryPayload;
import app.query2.SetWrapper;
import app.query2.Valued;
import app.query2.Windowed;
import app.tuples.LogAttribute;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WindowQuery implements QueryNode2 {
    public final QueryContext source;
    public final ExpressionCompiler clock;
    public final Number offset;
    public final double period;
    public final Number origin;
    public final double step;
    public final QueryContext nodes;

    public WindowQuery(QueryContext source, ExpressionCompiler clock,
                        Number offset, double period,
                        Number origin, double step, QueryContext nodes) {
        this.source = source;
        this.clock = clock;
        this.offset = offset;
        this.period = period;
        this.origin = origin;
        this.step = step;
        this.nodes = nodes;
    }

    @Override public Object evaluate(CRDTState viewCrdt, QueryState queryState) {
        Windowed toState = null;
        if (viewCrdt != null) {
            QueryPayload envelope = (QueryPayload) viewCrdt.state.value();
            Object inner = envelope != null ? envelope.cursor : null;
            // If any layer is missing or of another type, toState stays null, and evaluate then
            // works on an empty group.
            inner = (inner instanceof Valued) ? ((Valued) inner).getValue() : null;
            toState = (inner instanceof Windowed) ? (Windowed) inner : null;
        }
        java.util.Map<LongSlot, CRDTState> toStateGroup =
            toState != null ? toState.group : EmptyConsentMap.CLEAR_EVENT;
        // The subtraction is done in long and the division in double: now 1000, origin 100 and
        // step 300 give 900 / 300 = 3, so slots numbered 3 and up are kept and slot 2 is dropped.
        long fromStateKey = (long) Math.floor(
            (((Number) queryState.clock.invoke()).longValue() - origin.longValue()) / step);
        Long windowKey = toState != null && toState.key != null ? ((LongSlot) toState.key).number : null;
        Iterable<java.util.Map.Entry<LongSlot, CRDTState>> filtered = toStateGroup.entrySet();
        List<java.util.Map.Entry<LongSlot, CRDTState>> filteredList =
            new ArrayList<>();
        for (java.util.Map.Entry<LongSlot, CRDTState> e : filtered) {
            if (e.getKey().number >= fromStateKey) filteredList.add(e);
        }
        List<Map<Long, Object>> mapped = new ArrayList<>(CollectionSizes.sizeOrDefault(filteredList, 10));
        for (java.util.Map.Entry<LongSlot, CRDTState> entry : filteredList) {
            mapped.add(CollectionUtils.mapOf(new LogAttribute(
                entry.getKey().number,
                nodes.getNode().evaluate(entry.getValue(), queryState))));
        }
        // Results are merged in the group's entry order, and if two slots carry the same number,
        // the later result replaces the earlier one.
        Map<Long, Object> result = new LinkedHashMap<>();
        for (Map<Long, Object> windowResult : mapped) result.putAll(windowResult);
        return new TimeWindowMonoidState(windowKey, result);
    }

    @Override public CRDTState execute2(QueryInput event, QueryState queryState) {
        CRDTState from = source.getNode().execute2(event, queryState);
        // A null from the source node is returned as is, and no window is built.
        if (from == null) {
            return null;
        }
        // The event's time comes from evaluating the clock expression on the value found at the
        // expression's field path in the event.
        long eventKey = (long) ExpressionCompiler.evaluateNumber(clock, event.lookup((List) clock.fieldPath));
        double elapsed = ((Number) queryState.clock.invoke()).longValue() - offset.longValue();
        // With now 1000, offset 100 and period 300, the current window number is 900 / 300 = 3.
        long newKey = (long) Math.floor(elapsed / period);
        // The event's own window also counts from offset. Dividing by a double lets
        // floor round negatives down: 650 / 300 gives 2, and -1 / 300 gives -1.
        long key = (long) Math.floor((eventKey - offset.longValue()) / period);
        Map<Long, CRDTState> timeWindowState = CollectionUtils.mapOf(new LogAttribute(key, from));
        QueryPayload item = (QueryPayload) from.state.value();
        List<LogAttribute> slots = new ArrayList<>(timeWindowState.size());
        for (Map.Entry<Long, CRDTState> entry : timeWindowState.entrySet()) {
            slots.add(new LogAttribute(
                new LongSlot(entry.getKey()),
                entry.getValue().copyWith(null)));
        }
        // Keeps the source payload's items, or null when the source state has no payload, and
        // wraps the Windowed group in SetWrapper as the payload's second part.
        CRDTState updated = new CRDTState(new QueryPayload(
            item != null ? item.items : null,
            new SetWrapper(new Windowed(
                new LongSlot(newKey),
                ConsentMapUtils.toMap(slots)))));
        return updated;
    }
}
