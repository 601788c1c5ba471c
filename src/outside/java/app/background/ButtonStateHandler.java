/*
 * Reacts to values collected for a LinkCompanion in one of two ways, chosen by kind. Kind 0 takes
 * PageEvents, stores the result of PageEvent.update for the choice element's id as the owner's
 * state, and mirrors the event's enabled flag onto the view. Any other kind takes Booleans: true
 * updates the owner's state through FormLambda 0, and the value is sent as a FORM_INPUT action
 * when the element's behavior values call for it.
 */
package app.background;

import app.coroutine.Continuation2;
import app.http.pipeline.FlowCollector;
import app.common.UnitValue;
import app.paging.PageEvent;
import app.runtime.ActionType;
import app.util2.SharedUtils2;
import app.ui.model.ChoiceElement;
import java.util.ArrayList;

public final class ButtonStateHandler implements FlowCollector {

    /**
     * Fixed at construction; 0 selects the page-event branch and every other value selects the
     * Boolean branch.
     */
    private final int kind;
    private final LinkCompanion owner;

    public ButtonStateHandler(LinkCompanion owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, Continuation2 continuation) {
        switch (kind) {
            case 0:
                PageEvent pageEvent = (PageEvent) value;
                LinkCompanion owner = this.owner;
                owner.setState(PageEvent.update(pageEvent, ((ChoiceElement) owner.element).delegate.id, null, 2));
                DefaultAttributesSerializer view = owner.view;
                // The view may be null, and then only the state is updated.
                if (view != null) {
                    view.setEnabled(pageEvent.enabled);
                }
                break;
            default:
                Boolean accepted = (Boolean) value;
                LinkCompanion owner_ = this.owner;
                if (accepted) {
                    owner_.state.update(new FormLambda(owner_, 0));
                }
                if (SharedUtils2.hasFormInput((ArrayList) ((ChoiceElement) owner_.element).behavior.values)) {
                    owner_.emitAction(ActionType.FORM_INPUT, accepted);
                }
                break;
        }
        // Every path returns UnitValue.INSTANCE, so this collector never reports suspension.
        return UnitValue.INSTANCE;
    }
}
