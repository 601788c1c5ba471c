/*
 * Collector for a FormOwner. Kind 0 wraps each StateEvent in a StateAction tagged 1 and posts it
 * to the owner's state store. Any other kind turns a PageEvent into a SubmitRecord holding the raw
 * JSON payload and an OptionalValue that is filled only when DispatchLambda 28 accepts the value.
 * The record is passed to bus.B with the owner's scheduler executor. A FORM_INPUT action carrying
 * the value follows when the element's actions call for one.
 */
package app.background;

import app.coroutine.Continuation2;
import app.http.pipeline.FlowCollector;
import app.paging.PageEvent;
import app.paging.PageValue;
import app.paging.StateEvent;
import app.ui.model.ElementProperties;
import app.ui.model.ModifiableElement;
import app.style.StyleResolver;
import app.json.JsonValue;
import app.collections.CollectionUtils;
import app.common.LogAttribute;
import app.common.UnitValue;
import app.dispatch2.DispatchLambda;
import app.runtime.ActionType;
import app.util2.SharedUtils2;
import app.style.OptionalValue;
import app.style.ValueHolder;
import app.style.SubmitRecord;
import com.google.crypto.tink.internal.q_2;
import java.util.Map;

public final class FieldSubmitHandler implements FlowCollector {

    private final int kind;
    private final FormOwner owner;

    public FieldSubmitHandler(FormOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, Continuation2 continuation) {
        switch (kind) {
            case 0:
                owner.stateStore.post(new StateAction((StateEvent) value, 1));
                break;
            default:
                FormOwner owner2 = owner;
                PageEvent event = (PageEvent) value;
                q_2 bus = (q_2) owner2.bus;
                ElementProperties element = owner2.element;
                String id = event.id;
                PageValue input = event.reference;
                // payload keeps a missing value as null for the record, while value2 below becomes
                // JsonValue.NULL, so the check and the holder never receive null.
                JsonValue payload = input != null ? input.value : null;
                JsonValue value2 = input != null ? input.value : null;
                if (value2 == null) {
                    value2 = JsonValue.NULL;
                }
                DispatchLambda submit = new DispatchLambda(owner2, 28);
                ModifiableElement el = (ModifiableElement) element;
                StyleResolver styles = el.extras;
                JsonValue opc = input != null ? input.attributeValue : null;
                // ctx is a one-entry map from the element's style resolver to the event's
                // attribute value, built only when both exist; with no extras, ctx is null.
                Map ctx = styles != null && opc != null ? CollectionUtils.singletonMap
                        (new LogAttribute(styles, opc)) : null;
                // A rejected value still produces a record, but one with an empty OptionalValue.
                OptionalValue wrapped = (Boolean) submit.invoke(value2)
                        ? new OptionalValue(new ValueHolder(value2, null, ctx))
                        : new OptionalValue(null);

                bus.B(new SubmitRecord(id, payload, wrapped), owner2.scheduler.executor);

                // The action is sent after the record has been passed on, and it carries the raw
                // value, which can be null.
                if (SharedUtils2.hasFormInput(el.delegate.getActions())) {
                    ActionType type = ActionType.FORM_INPUT;
                    JsonValue emitted = input != null ? input.value : null;
                    owner2.emitAction(type, emitted);
                }
                break;
        }
        return UnitValue.INSTANCE;
    }
}
