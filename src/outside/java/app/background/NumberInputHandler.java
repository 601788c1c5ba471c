/*
 * Collector for a PagerState with three modes chosen by kind. Kind 0 takes a number: it passes a
 * NumberRecord for the element's id to bus.B, with the value wrapped only if FormLambda 4 accepts
 * it, may emit a FORM_INPUT action, and then writes the value into the owner's state flow. Kind 1
 * forwards Unit signals to FormController.onEvent, and any other kind copies a StateEvent's
 * enabled flag to the SwitchView when one is present.
 */
package app.background;

import app.coroutine.Continuation2;
import app.http.pipeline.FlowCollector;
import app.http.pipeline.MutableValueFlow;
import app.common.UnitValue;
import app.paging.StateEvent;
import app.runtime.ActionType;
import app.util2.SharedUtils2;
import app.style.StyleResolver;
import app.json.JsonValue;
import app.collections.CollectionUtils;
import app.common.LogAttribute;
import app.style.OptionalValue;
import app.style.ValueHolder;
import app.style.NumberRecord;
import app.ui.model.NumberElement;
import app.ui.view.SwitchView;
import com.google.crypto.tink.internal.q_2;
import java.util.ArrayList;
import java.util.Map;

public final class NumberInputHandler implements FlowCollector {

    private final int kind;
    private final PagerState owner;

    public NumberInputHandler(PagerState owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, Continuation2 continuation) {
        switch (kind) {
            case 0:
                // The incoming Number is truncated to int, so 3.9 becomes 3 in the record, in the
                // check and in the stored state alike.
                int val = ((Number) value).intValue();
                PagerState owner = this.owner;
                q_2 bus = (q_2) owner.bus;
                NumberElement element = (NumberElement) owner.element;
                String id = element.delegate.id;
                Integer boxed = new Integer(val);
                Integer boxed2 = new Integer(val);
                FormLambda check = new FormLambda(owner, 4);
                StyleResolver styles = element.styles;
                JsonValue opc = JsonValue.of(val);
                // ctx is null unless both the element's styles and opc exist; otherwise it is a
                // single-entry map pairing them.
                Map ctx = styles != null && opc != null ? CollectionUtils.singletonMap(new LogAttribute(styles, opc)) : null;

                OptionalValue wrapped;
                if ((Boolean) check.invoke(boxed2)) {
                    ValueHolder holder = new ValueHolder(boxed2, null, ctx);
                    wrapped = new OptionalValue(holder);
                } else {
                    wrapped = new OptionalValue(null);
                }

                NumberRecord record = new NumberRecord(id, boxed, wrapped);
                // Order in this branch: the record to bus.B first, then the optional FORM_INPUT
                // action, then the state write.
                bus.B(record, owner.scheduler.executor);

                PagerState owner_ = this.owner;
                if (SharedUtils2.hasFormInput((ArrayList) ((NumberElement) owner_.element).behavior.values)) {
                    ActionType type = ActionType.FORM_INPUT;
                    owner_.emitAction(type, new Integer(((Number) value).intValue()));
                }

                // Store the new value, retrying until the compare-and-set succeeds
                int candidate = ((Number) value).intValue();
                MutableValueFlow state = (MutableValueFlow) owner_.state;
                // The loop ends only on a successful compare-and-set; a concurrent change forces
                // another read, and the old value is discarded, so the candidate always replaces
                // whatever was there.
                while (true) {
                    Object current = state.getValue();
                    ((Number) current).intValue();
                    if (state.compareAndSet(current, new Integer(candidate))) {
                        break;
                    }
                }
                break;
            case 1:
                UnitValue ignored = (UnitValue) value;
                FormController.onEvent(this.owner);
                break;
            default:
                StateEvent stateEvent = (StateEvent) value;
                // A missing SwitchView leaves the event unused.
                SwitchView switchView = (SwitchView) this.owner.view;
                if (switchView != null) {
                    switchView.setEnabled(stateEvent.enabled);
                }
                break;
        }
        return UnitValue.INSTANCE;
    }
}
