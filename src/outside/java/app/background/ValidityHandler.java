/*
 * Collector for a KnownNonSubscriberInformationCompanion bound to a radio element. Kind 0 takes a
 * ListEvent, sets the CheckBoxView's checked flag from ListEvent.update with the element's value,
 * and enables the view under a size limit. Kind 1 stores a ToggleEvent built from an accepted
 * Boolean in the StateHolder, and any other kind forwards to FormController.onEvent.
 */
package app.background;

import app.coroutine.Continuation2;
import app.http.pipeline.FlowCollector;
import app.common.UnitValue;
import app.ui.view.CheckBoxView;
import app.paging.ListEvent;
import app.paging.StateHolder;
import app.paging.ToggleEvent;
import app.ui.model.RadioElement;

public final class ValidityHandler implements FlowCollector {

    private final int kind;
    private final KnownNonSubscriberInformationCompanion owner;

    public ValidityHandler(KnownNonSubscriberInformationCompanion owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, Continuation2 continuation) {
        switch (kind) {
            case 0:
                ListEvent event = (ListEvent) value;
                boolean checked = ListEvent.update(event, null, ((RadioElement) owner.element).value, 1);
                CheckBoxView view = (CheckBoxView) owner.view;
                if (view != null) {
                    view.setChecked(checked);
                }
                boolean enabled;
                // Enabled needs event.enabled and either room below max or this option already
                // checked; with max 1 and one item, only the checked option stays enabled.
                if ((event.enabled) && (event.items.size() < event.max || checked)) {
                    enabled = true;
                } else {
                    enabled = false;
                }
                CheckBoxView view2 = (CheckBoxView) owner.view;
                if (view2 != null) {
                    view2.setEnabled(enabled);
                }
                break;
            case 1:
                boolean accepted = ((Boolean) value).booleanValue();
                ((StateHolder) owner.state).update(new ToggleEvent(owner, accepted, 1));
                break;
            default:
                FormController.onEvent(owner);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
