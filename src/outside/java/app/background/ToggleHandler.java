/*
 * Flow collectors bound to a form field component, the variant choosing the reaction to each
 * emitted value: recording a Boolean toggle value, notifying a change, or applying a form state's
 * enabled flag to the field's view.
 */
package app.background;

import com.google.crypto.tink.internal.q_2;

import collections.MapUtils;
import continuation.Continuation;
import core.Pair;
import core.Unit;
import events.EventType;
import events.EventTypeCompanion;
import app.http.pipeline.FlowCollector;
import flow.MutableStateFlow;
import json.JsonValue;
import models.FormFieldInfo;
import reporting.AttributeName;
import reporting.AttributeValue;
import reporting.FieldData;
import reporting.OptionalAttributes;
import state.FormState;
import util.EventHandlerUtils;
import widgets.FieldView;

import java.util.ArrayList;
import java.util.Map;

public final class ToggleHandler implements FlowCollector {
    /**
     * 0 records a Boolean value, 1 notifies, any other value expects each emitted item to be a
     * FormState.
     */
    public final int variant;
    public final FormFieldComponent component;

    public ToggleHandler(FormFieldComponent formFieldComponent, int variant) {
        this.variant = variant;
        this.component = formFieldComponent;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        FormFieldComponent component = this.component;
        switch (variant) {
            case 0: {
                Boolean value = (Boolean) obj;
                q_2 formState = component.formState;
                FormFieldInfo info = (FormFieldInfo) component.model;
                String identifier = info.properties.identifier;
                FieldPredicate predicate = new FieldPredicate(component, 8);
                AttributeName attributeName = info.attributeName;
                JsonValue attributeValue = info.attributeValue;
                // The attribute map is built only when both name and value are set, else null is
                // passed on. Attributes are attached at all only when the field's predicate
                // accepts the value; otherwise OptionalAttributes gets null.
                Map attributes = attributeName != null && attributeValue != null ? MapUtils.mapOf(new Pair(attributeName, attributeValue)) : null;
                OptionalAttributes optionalAttributes;
                if ((Boolean) predicate.invoke(value)) {
                    AttributeValue valueAttributes = new AttributeValue(value, null, attributes);
                    optionalAttributes = new OptionalAttributes(valueAttributes);
                } else {
                    optionalAttributes = new OptionalAttributes(null);
                }
                // The field data goes to formState.B before the event is reported and before the
                // component's flow is updated, so the flow is set last.
                formState.B(new FieldData(identifier, value, optionalAttributes), component.environment.stateScope);
                if (EventHandlerUtils.hasFormInputHandler((ArrayList) info.commonInfo.eventHandlers)) {
                    component.reportEvent(EventType.FORM_INPUT, value);
                }
                MutableStateFlow stateFlow = (MutableStateFlow) component.stateSource;
                Object current;
                // Retries compareAndSet until no other writer changed the flow between its read
                // and write, leaving the new value in place.
                while (!stateFlow.compareAndSet(current = stateFlow.getValue(), value)) {}
                return unit;
            }
            case 1: {
                EventTypeCompanion companion = EventType.Companion;
                JanusWebViewClient.notifyChanged(component);
                return unit;
            }
            default: {
                boolean enabled = ((FormState) obj).isEnabled;
                // With no view attached the enabled flag is dropped.
                ComponentListener listener = (FieldView) component.view;
                if (listener != null) {
                    listener.setEnabled(enabled);
                }
                return unit;
            }
        }
    }
}
