/*
 * Collector for a KnownNonSubscriberInformationCompanion with three modes chosen by kind. Kind 0
 * takes a PageEvent, derives the checked flag from it and the toggle element's value, and sets
 * checked and enabled on the CheckBoxView when one is present. Kind 1 applies DispatchLambda 29 to
 * the owner's StateHolder, and any other kind forwards to FormController.onEvent.
 */
package app.background;

import app.coroutine.Continuation2;
import app.http.pipeline.FlowCollector;
import app.common.UnitValue;
import app.dispatch2.DispatchLambda;
import app.ui.view.CheckBoxView;
import app.paging.StateHolder;
import app.paging.PageEvent;
import app.ui.model.ToggleElement;

public final class EnabledToggleHandler implements FlowCollector {

    private final int kind;
    private final KnownNonSubscriberInformationCompanion owner;

    public EnabledToggleHandler(KnownNonSubscriberInformationCompanion owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, Continuation2 continuation) {
        switch (kind) {
            case 0:
                PageEvent event = (PageEvent) value;
                boolean checked = PageEvent.update(event, null, ((ToggleElement) owner.element).value, 1);
                CheckBoxView view = (CheckBoxView) owner.view;
                if (view != null) {
                    view.setChecked(checked);
                }
                boolean enabled = event.enabled;
                // Each setter has its own guard, so a null view skips both the checked and the
                // enabled update.
                CheckBoxView view2 = (CheckBoxView) owner.view;
                if (view2 != null) {
                    view2.setEnabled(enabled);
                }
                break;
            case 1:
                ((StateHolder) owner.state).update(new DispatchLambda(owner, 29));
                break;
            default:
                FormController.onEvent(owner);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
