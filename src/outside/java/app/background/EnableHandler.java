/*
 * Collector for a ToggleOwner, with behavior fixed by kind. Kind 0 copies each StateEvent's
 * enabled flag to the owner's ButtonView. Any other kind forwards each Unit signal to
 * FormController.onEvent for the owner.
 */
package app.background;

import app.coroutine.Continuation2;
import app.http.pipeline.FlowCollector;
import app.common.UnitValue;
import app.paging.StateEvent;
import app.ui.view.ButtonView;

public final class EnableHandler implements FlowCollector {

    private final int kind;
    private final ToggleOwner owner;

    public EnableHandler(ToggleOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, Continuation2 continuation) {
        switch (kind) {
            case 0:
                StateEvent pageEvent = (StateEvent) value;
                ToggleOwner owner = this.owner;
                ButtonView view = (ButtonView) owner.view;
                // Without a view the event has no effect.
                if (view != null) {
                    view.setEnabled(pageEvent.enabled);
                }
                break;
            default:
                UnitValue ignored = (UnitValue) value;
                FormController.onEvent(this.owner);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
