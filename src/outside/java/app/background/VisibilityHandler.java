/*
 * Flow collectors for a component, the variant deciding whether an emitted value sets its
 * listener's enabled state, triggers a change notification, or drives a full layout-state update.
 */
package app.background;

import continuation.Continuation;
import core.Unit;
import events.EventType;
import events.EventTypeCompanion;
import app.http.pipeline.FlowCollector;
import models.VisibilityInfo;
import state.LayoutState;
import state.StateChangedEvent;

public final class VisibilityHandler implements FlowCollector {
    public final int variant;
    public final JanusWebViewClient component;

    public VisibilityHandler(JanusWebViewClient janusWebViewClient, int i) {
        this.variant = i;
        this.component = janusWebViewClient;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        JanusWebViewClient component = this.component;
        switch (variant) {
            case 0: {
                boolean booleanValue = (Boolean) obj;
                ComponentListener listener = component.getListener();
                if (listener != null) {
                    listener.setEnabled(booleanValue);
                }
                return unit;
            }
            case 1: {
                EventTypeCompanion companion = EventType.Companion;
                JanusWebViewClient.notifyChanged(component);
                return unit;
            }
            default: {
                // The component handles the new state first, then its listener gets visibility and
                // the state, and the StateChangedEvent is dispatched last.
                LayoutState layoutState = (LayoutState) obj;
                component.onStateChanged(layoutState);
                VisibilityInfo visibility = component.model.getVisibility();
                if (visibility != null) {
                    // A matching condition inverts the default: with defaultVisible false a match
                    // shows the view and no match keeps it hidden, and with defaultVisible true a
                    // match hides it. Without visibility rules the listener's visibility is left
                    // alone.
                    boolean visible = visibility.defaultVisible;
                    if (visibility.condition.matches(layoutState)) {
                        if (!visible) {
                            visible = true;
                        } else {
                            visible = false;
                        }
                    }
                    ComponentListener listener = component.getListener();
                    if (listener != null) {
                        listener.setVisible(visible);
                    }
                }
                // The listener is fetched again for each use, so a null listener only skips these
                // calls while the event is still dispatched.
                ComponentListener listener = component.getListener();
                if (listener != null) {
                    listener.onStateUpdated(layoutState);
                }
                component.dispatch(new StateChangedEvent(layoutState));
                return unit;
            }
        }
    }
}
