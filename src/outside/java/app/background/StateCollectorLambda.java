/*
 * Ten two-argument suspend lambdas share one class, each passing a Boolean flag to a form
 * component's formState.C together with an identifier found for that component type. The variant
 * number fixes both the component type and where the identifier comes from. invoke builds a fresh
 * copy through create, which stores the flag, and runs its invokeSuspend at once with Unit; no
 * branch suspends, so every call completes before it returns Unit.
 */
package app.background;

import com.google.crypto.tink.internal.q_2;

import continuation.Continuation;
import core.Unit;
import functions.Function2;
import intrinsics.CoroutineState;
import models.CheckboxInfo;
import models.FormFieldInfo;
import models.ScoreInfo;
import models.TextInputInfo;
import models.ToggleInfo;
import state.CheckedState;
import state.ScoreState;
import state.SelectedState;
import state.SharedState;
import suspending.SuspendLambda;
import util.ResultUtils;

public final class StateCollectorLambda extends SuspendLambda implements Function2 {
    /**
     * Flag handed to invokeSuspend; set only by create on the copy, never on the instance that
     * invoke is called on.
     */
    public boolean value;
    /**
     * 0 text input, 1 checkbox, 2 and 4 form field read through its shared state, 3, 5 and 6 form
     * controller, 7 score, 8 toggle, 9 and any other value form field read from its model.
     */
    public final int variant;
    /**
     * Typed as the common base; each branch casts it to its concrete component, so a mismatch with
     * the variant throws ClassCastException in create or invokeSuspend.
     */
    public final JanusWebViewClient component;

    public StateCollectorLambda(JanusWebViewClient component, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.component = component;
    }

    /**
     * Returns a new lambda with the same component and variant plus the given continuation, and
     * unboxes obj into value, so obj must be a non-null Boolean. The casts check the component
     * type before the copy is built.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0: {
                StateCollectorLambda lambda = new StateCollectorLambda((TextInputComponent) this.component, continuation, 0);
                lambda.value = (Boolean) obj;
                return lambda;
            }
            case 1: {
                StateCollectorLambda lambda = new StateCollectorLambda((CheckboxComponent) this.component, continuation, 1);
                lambda.value = (Boolean) obj;
                return lambda;
            }
            case 2: {
                StateCollectorLambda lambda = new StateCollectorLambda((FormFieldComponent) this.component, continuation, 2);
                lambda.value = (Boolean) obj;
                return lambda;
            }
            case 3: {
                StateCollectorLambda lambda = new StateCollectorLambda((FormControllerComponent) this.component, continuation, 3);
                lambda.value = (Boolean) obj;
                return lambda;
            }
            case 4: {
                StateCollectorLambda lambda = new StateCollectorLambda((FormFieldComponent) this.component, continuation, 4);
                lambda.value = (Boolean) obj;
                return lambda;
            }
            case 5: {
                StateCollectorLambda lambda = new StateCollectorLambda((FormControllerComponent) this.component, continuation, 5);
                lambda.value = (Boolean) obj;
                return lambda;
            }
            case 6: {
                StateCollectorLambda lambda = new StateCollectorLambda((FormControllerComponent) this.component, continuation, 6);
                lambda.value = (Boolean) obj;
                return lambda;
            }
            case 7: {
                StateCollectorLambda lambda = new StateCollectorLambda((ScoreComponent) this.component, continuation, 7);
                lambda.value = (Boolean) obj;
                return lambda;
            }
            case 8: {
                StateCollectorLambda lambda = new StateCollectorLambda((ToggleComponent) this.component, continuation, 8);
                lambda.value = (Boolean) obj;
                return lambda;
            }
            // Any variant outside 0 to 8 is rebuilt as 9, so copies of unknown variants behave
            // like the form-field model case.
            default: {
                StateCollectorLambda lambda = new StateCollectorLambda((FormFieldComponent) this.component, continuation, 9);
                lambda.value = (Boolean) obj;
                return lambda;
            }
        }
    }

    /**
     * Every branch does the same: copy through create, run the copy's invokeSuspend with Unit,
     * ignore its return value and hand back Unit. The receiving lambda keeps nothing from the
     * call, so one instance can be invoked many times.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Boolean value = (Boolean) obj;
        Continuation continuation = (Continuation) obj2;
        switch (variant) {
            case 0: {
                StateCollectorLambda lambda = (StateCollectorLambda) create(value, continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                StateCollectorLambda lambda = (StateCollectorLambda) create(value, continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                StateCollectorLambda lambda = (StateCollectorLambda) create(value, continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                StateCollectorLambda lambda = (StateCollectorLambda) create(value, continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                StateCollectorLambda lambda = (StateCollectorLambda) create(value, continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 5: {
                StateCollectorLambda lambda = (StateCollectorLambda) create(value, continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 6: {
                StateCollectorLambda lambda = (StateCollectorLambda) create(value, continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 7: {
                StateCollectorLambda lambda = (StateCollectorLambda) create(value, continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 8: {
                StateCollectorLambda lambda = (StateCollectorLambda) create(value, continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            default: {
                StateCollectorLambda lambda = (StateCollectorLambda) create(value, continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * throwOnFailure rethrows when the resume value is a failure, which skips the C call. The
     * identifier is looked up on every run, not stored, so flow-backed cases use whatever state
     * the flow holds at that moment. Example: in variant 2, if the field's shared flow currently
     * holds a CheckedState whose identifier is "x", C receives "x" and the flag.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        JanusWebViewClient component = this.component;
        switch (variant) {
            case 0: {
                CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                boolean value = this.value;
                TextInputComponent input = (TextInputComponent) component;
                input.formState.C(((TextInputInfo) input.model).properties.getIdentifier(), value);
                return unit;
            }
            case 1: {
                CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                boolean value = this.value;
                CheckboxComponent checkbox = (CheckboxComponent) component;
                checkbox.formState.C(((CheckboxInfo) checkbox.model).properties.identifier, value);
                return unit;
            }
            case 2: {
                CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                boolean value = this.value;
                FormFieldComponent field = (FormFieldComponent) component;
                // Variants 2 and 4 read the same shared flow of the field but cast its value
                // differently, CheckedState here and SelectedState in 4; a value of the other type
                // throws ClassCastException.
                field.formState.C(((CheckedState) ((SharedState) field.stateSource).flow.getValue()).identifier, value);
                return unit;
            }
            case 3: {
                CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                boolean value = this.value;
                FormControllerComponent controller = (FormControllerComponent) component;
                controller.formState.C(((CheckedState) controller.sharedState.flow.getValue()).identifier, value);
                return unit;
            }
            case 4: {
                CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                boolean value = this.value;
                FormFieldComponent field = (FormFieldComponent) component;
                field.formState.C(((SelectedState) ((SharedState) field.stateSource).flow.getValue()).identifier, value);
                return unit;
            }
            case 5: {
                CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                boolean value = this.value;
                FormControllerComponent controller = (FormControllerComponent) component;
                controller.formState.C(((SelectedState) controller.sharedState.flow.getValue()).identifier, value);
                return unit;
            }
            case 6: {
                CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                boolean value = this.value;
                FormControllerComponent controller = (FormControllerComponent) component;
                // Variant 6 takes its identifier from the secondary shared state, not the
                // controller's main one used by variants 3 and 5.
                controller.formState.C(((ScoreState) controller.sharedState.secondary.flow.getValue()).identifier, value);
                return unit;
            }
            case 7: {
                CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                boolean value = this.value;
                ScoreComponent score = (ScoreComponent) component;
                ((q_2) score.formState).C(((ScoreInfo) score.model).properties.identifier, value);
                return unit;
            }
            case 8: {
                CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                boolean value = this.value;
                ToggleComponent toggle = (ToggleComponent) component;
                toggle.formState.C(((ToggleInfo) toggle.model).properties.identifier, value);
                return unit;
            }
            default: {
                CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                boolean value = this.value;
                FormFieldComponent field = (FormFieldComponent) component;
                field.formState.C(((FormFieldInfo) field.model).properties.identifier, value);
                return unit;
            }
        }
    }
}
