/*
 * Collector for a KnownNonSubscriberActionCompanion. Kind 0 posts each StateEvent to the owner's
 * queue as a StateAction tagged 2. Any other kind turns a FieldEvent into a FieldRecord holding
 * the raw JSON payload and an OptionalValue that is filled only when FormLambda 1 accepts the
 * value. The record is passed to bus.B with the owner's scheduler executor. A FORM_INPUT action
 * with the value follows when the container's actions require one.
 */
package app.background;

import app.coroutine.Continuation2;
import app.http.pipeline.FlowCollector;
import app.paging.FieldEvent;
import app.paging.FieldValue;
import app.paging.StateEvent;
import app.ui.model.ElementProperties;
import app.ui.model.ModifiableContainer;
import app.style.StyleResolver;
import app.json.JsonValue;
import app.collections.CollectionUtils;
import app.common.LogAttribute;
import app.common.UnitValue;
import app.runtime.ActionType;
import app.util2.SharedUtils2;
import app.style.OptionalValue;
import app.style.ValueHolder;
import app.style.FieldRecord;
import com.google.crypto.tink.internal.q_2;
import java.util.Map;

public final class ValueSubmitHandler implements FlowCollector {

    private final int kind;
    private final KnownNonSubscriberActionCompanion owner;

    public ValueSubmitHandler(KnownNonSubscriberActionCompanion owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, Continuation2 continuation) {
        switch (kind) {
            case 0:
                owner.queue.post(new StateAction((StateEvent) value, 2));
                break;
            default:
                FieldEvent event = (FieldEvent) value;
                KnownNonSubscriberActionCompanion owner2 = owner;
                q_2 bus = owner2.bus;
                ElementProperties element = owner2.element;
                String id = event.id;
                FieldValue input = event.reference;
                // payload keeps a missing value as null for the record, while raw is replaced by
                // JsonValue.NULL below, so the check and the holder always get a non-null value.
                JsonValue payload = input != null ? input.value : null;
                JsonValue raw = input != null ? input.value : null;
                if (raw == null) {
                    raw = JsonValue.NULL;
                }
                FormLambda submit = new FormLambda(owner2, 1);
                ModifiableContainer el = (ModifiableContainer) element;
                StyleResolver styles = el.extras;
                JsonValue opc = input != null ? input.attributeValue : null;
                // ctx maps the container's style resolver to the field's attribute value only when
                // both exist; either one missing gives null.
                Map ctx = styles != null && opc != null ? CollectionUtils.singletonMap
                        (new LogAttribute(styles, opc)) : null;
                // Rejected values still produce a record, but with an empty OptionalValue.
                OptionalValue wrapped = (Boolean) submit.invoke(raw)
                        ? new OptionalValue(new ValueHolder(raw, null, ctx))
                        : new OptionalValue(null);

                bus.B(new FieldRecord(id, payload, wrapped), owner2.scheduler.executor);

                // The action is sent after the record, and its value may be null when the event
                // has no reference.
                if (SharedUtils2.hasFormInput(el.getActions())) {
                    ActionType type = ActionType.FORM_INPUT;
                    JsonValue emitted = input != null ? input.value : null;
                    owner2.emitAction(type, emitted);
                }
                break;
        }
        return UnitValue.INSTANCE;
    }
}
