/*
 * Collector for a KnownNonSubscriberActionCompanion. Kind 0 posts each StateEvent to the owner's
 * queue as a StateAction tagged 0. Any other kind turns a ListEvent into a SelectionRecord: the
 * item values are gathered into a set, wrapped in an OptionalValue only when DispatchLambda 25
 * accepts the set, and passed to bus.B with the scheduler's executor. The values are then echoed
 * as a FORM_INPUT action when the element's actions need one.
 */
package app.background;

import app.coroutine.Continuation2;
import app.http.pipeline.FlowCollector;
import app.paging.ListEvent;
import app.paging.ListItem;
import app.paging.StateEvent;
import app.collections.CollectionSizes;
import app.collections.CollectionUtils2;
import app.common.UnitValue;
import app.dispatch2.DispatchLambda;
import app.runtime.ActionType;
import app.util2.SharedUtils2;
import app.ui.model.MultiSelectElement;
import app.style.OptionalValue;
import app.style.ValueHolder;
import app.style.SelectionRecord;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class SelectionHandler implements FlowCollector {

    private final int kind;
    private final KnownNonSubscriberActionCompanion owner;

    public SelectionHandler(KnownNonSubscriberActionCompanion owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, Continuation2 continuation) {
        switch (kind) {
            case 0:
                owner.queue.post(new StateAction((StateEvent) value, 0));
                break;
            default:
                ListEvent event = (ListEvent) value;
                Iterator iter = ((Iterable) event.items).iterator();
                // The list is presized from the items' size, with 10 passed as the default.
                ArrayList raws = new ArrayList(CollectionSizes.sizeOrDefault((Iterable) event.items, 10));

                while (iter.hasNext()) {
                    raws.add(((ListItem) iter.next()).value);
                }

                // Converting to a set drops duplicates, so item values a, a, b give a two-element
                // set.
                Set set = (Set) CollectionUtils2.toSet((Iterable) raws);

                KnownNonSubscriberActionCompanion owner2 = owner;
                // The same set serves as the acceptance check's input, the record's value and the
                // holder's content; the holder has no context map.
                owner2.bus.B(new SelectionRecord(event.id, set, (
                        (Boolean) new DispatchLambda(owner2, 25).invoke(set)
                ) ? new OptionalValue(new ValueHolder(set, null, null )) : new OptionalValue(null)), owner2.scheduler.executor);

                if (SharedUtils2.hasFormInput(((MultiSelectElement) owner2.element).delegate.getActions())) {
                    ActionType type = ActionType.FORM_INPUT;
                    // The action carries the set's firstOrNull result, not the whole set.
                    Object emitted = CollectionUtils2.firstOrNull((Iterable) set);
                    owner2.emitAction(type, emitted);
                }
                break;
        }
        return UnitValue.INSTANCE;
    }
}
