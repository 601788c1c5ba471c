/*
 * Collector for a LinkCompanion. Kind 0 takes a ListEvent, stores ListEvent.update's result for
 * the select element's id as the owner's state, and sets the view's enabled flag from a list-size
 * limit. Any other kind records an accepted Boolean in the state store as a ToggleEvent and may
 * send it as a FORM_INPUT action.
 */
package app.background;

import app.coroutine.Continuation2;
import app.http.pipeline.FlowCollector;
import app.common.UnitValue;
import app.paging.ListEvent;
import app.paging.ToggleEvent;
import app.runtime.ActionType;
import app.util2.SharedUtils2;
import app.ui.model.SelectElement;
import java.util.ArrayList;

public final class SelectionStateHandler implements FlowCollector {

    private final int kind;
    private final LinkCompanion owner;

    public SelectionStateHandler(LinkCompanion owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, Continuation2 continuation) {
        switch (kind) {
            case 0:
                ListEvent event = (ListEvent) value;
                LinkCompanion owner = this.owner;
                boolean present = ListEvent.update(event, ((SelectElement) owner.element).delegate.id, null, 2);
                owner.setState(present);
                DefaultAttributesSerializer view = owner.view;
                if (view != null) {
                    // Enabled needs event.enabled plus either room below max or present true; e.g.
                    // max 3 with 3 items is disabled when present is false and enabled when
                    // present is true.
                    view.setEnabled(event.enabled && (event.items.size() < event.max || present));
                }
                break;
            default:
                Boolean accepted = (Boolean) value;
                LinkCompanion owner_ = this.owner;
                // The state is updated before the action is sent, for false as well as true.
                owner_.state.update(new ToggleEvent((boolean) accepted, owner_));
                if (SharedUtils2.hasFormInput((ArrayList) ((SelectElement) owner_.element).behavior.values)) {
                    owner_.emitAction(ActionType.FORM_INPUT, accepted);
                }
                break;
        }
        return UnitValue.INSTANCE;
    }
}
