/*
 * Builds and wires one form control (checkbox, radio or text input), chosen by the integer variant
 * that each constructor fixes. The constructors store the shared form state and a per-control
 * state object. onCreateView makes the matching native view. onViewCreated hands coroutine objects
 * that read that view's changes to Ei.E_2.A with viewScope, and for input fields under on-demand
 * validation it also calls observeFormInput. onViewAttached passes a ViewBindingLambda to
 * launchInViewScope. All three callbacks branch on the same variant, so onViewCreated only works
 * with the view this component's own onCreateView made, since it casts rootView to that class.
 */
package app.background

import android.content.Context
import android.view.View
import app.coroutines.ViewModelCoroutine
import app.paging.ModelProperties
import app.paging.StateHolder
import app.render.RenderContext
import app.ui.BackgroundController
import app.ui.CheckboxInputView
import app.ui.InputFieldView
import app.ui.RadioInputView
import app.ui.model.CheckboxInfo
import app.ui.model.FormInputInfo
import app.ui.model.InputFieldInfo
import app.ui.model.RadioInputInfo
import app.ui.model.ValidationMode
import app.viewflow.ViewFlows

class FormFieldComponent : ExperienceLoadCallback {

    // 0 checkbox
    // 1 radio
    // 2 input field

    val variant: Int
    /**
     * Form-level state given to every constructor; onViewCreated reads its r() result only in the
     * input-field branch, to decide whether the field is registered through observeFormInput.
     */
    val formState: com.google.crypto.tink.internal.q_2
    /**
     * Holds the given StateHolder for checkbox and radio; for an input field it holds the object
     * the third constructor builds, which onViewCreated casts to Hi.t0_2.
     */
    val radioState: Any

    /**
     * Radio input, backed by a radio state.
     */
    constructor(
        listData: RadioInputInfo,
        states: StateHolder,
        listState: com.google.crypto.tink.internal.q_2,
        properties: ModelProperties,
        rootContext: ModelEnvironment
    ) : super(listData, properties, rootContext) {
        variant = 1
        this.radioState = states
        this.formState  = listState
    }

    /**
     * Checkbox, backed by a checkbox state.
     */
    constructor(
        radioData: CheckboxInfo,
        radioState : StateHolder,
        radioChannelState : com.google.crypto.tink.internal.q_2,
        properties: ModelProperties,
        rootContext: ModelEnvironment
    ) : super(radioData, properties, rootContext) {
        variant = 0
        this.radioState = radioState
        this.formState = radioChannelState

    }

    /**
     * Input field, backed by its own state flow that starts empty.
     */
    constructor(
        inputData: InputFieldInfo,
        inputFormState: com.google.crypto.tink.internal.q_2,
        properties: ModelProperties,
        rootContext: ModelEnvironment
    ) : super(inputData, properties, rootContext) {
        variant = 2
        this.formState = inputFormState
        // No StateHolder is passed for input fields, so this field is filled from Hi.r_2.c(null)
        // instead.
        this.radioState = Hi.r_2.c(null)
    }

    override fun onCreateView(parent: Context, renderContext: RenderContext, viewEnvironment: ViewEnvironment): View {
        // Any variant other than 0 or 1 takes the input-field branch, so with such a value
        // onViewCreated must also receive an InputFieldView.
        when (variant) {
            0 -> {
                val view = CheckboxInputView(parent, this)
                val drawable = view.background
                // Checkbox and input views get a BackgroundController built from their current
                // background and their variant number (0 or 2); the radio branch sets none.
                backgroundController = BackgroundController(view, drawable, 0)
                view.id = viewId
                return view
            }

            1 -> {
                val view: View = RadioInputView(parent, this)
                view.id = viewId
                return view

            }

            else -> {
                val view = InputFieldView(parent, this)
                val drawable = view.background
                backgroundController = BackgroundController(view, drawable, 2)
                view.id = viewId
                return view
            }
        }
    }

    override fun onViewCreated(rootView: View) {
        when (variant) {
            0 -> {
                val nativeView = rootView as CheckboxInputView
                // The ViewModelCoroutine numbers differ per control (10, 14, 18). Checkbox and
                // radio hand it over before wiring the view flow; the input branch does so after
                // its collectors.
                val launchWrapperCoroutine = ViewModelCoroutine(this, null, 10)
                val scope = this.viewScope
                Ei.E_2.A(scope, null, launchWrapperCoroutine, 3)
                // View states flow
                val viewStateHolder = Hi.r_2.x(ViewFlows.changes(nativeView), scope, Hi.l0_2.a, 1)
                // The variant-0 collector is always added. A variant-1 collector on the same
                // viewStateHolder is added only when xe.r_2.B returns true for the handler list,
                // and that list must be an ArrayList or the cast throws.
                Ei.E_2.A(scope, null, FormStateCollector(viewStateHolder, this, null, 0), 3)

                if (xe.r_2.B((this.viewInfo as CheckboxInfo).properties.handlers as ArrayList<*>)) {
                    Ei.E_2.A(scope, null, FormStateCollector(viewStateHolder, this, null, 1), 3)
                }
            }

            1 -> {
                val nativeView = rootView as RadioInputView
                val launchWrapperCoroutine = ViewModelCoroutine(this, null, 14)
                val scope = this.viewScope
                Ei.E_2.A(scope, null, launchWrapperCoroutine, 3)
                // View states flow
                val viewStateHolder = Hi.r_2.x(ViewFlows.changes(nativeView), scope, Hi.l0_2.a, 1)
                Ei.E_2.A(scope, null, RadioStateCollector(viewStateHolder, this, null, 0), 3)

                if (xe.r_2.B((this.viewInfo as RadioInputInfo).properties.handlers as ArrayList<*>)) {
                    Ei.E_2.A(scope, null, RadioStateCollector(viewStateHolder, this, null, 1), 3)
                }
            }

            else -> {
                val nativeView = rootView as InputFieldView
                // This cast matches the object that the input-field constructor stored in
                // radioState.
                val inputState = this.radioState as Hi.t0_2
                // View states flow
                val viewChanges = ViewFlows.changes(nativeView)
                val sharingMode = Hi.l0_2.a
                val scope = this.viewScope
                val viewStateHolder = Hi.r_2.x(viewChanges, scope, sharingMode, 1)
                Ei.E_2.A(scope, null, InputFieldCollector(viewStateHolder, this, null, 0), 3)
                val info = this.viewInfo
                val inputInfo = info as InputFieldInfo
                if (xe.r_2.B(inputInfo.properties.handlers as ArrayList<*>)) {
                    Ei.E_2.A(scope, null, InputFieldCollector(viewStateHolder, this, null, 1), 3)
                }
                Ei.E_2.A(scope, null, ViewModelCoroutine(this, null, 18), 3)

                // Under on-demand validation, inputState.value is read once here and passed
                // together with inputState itself, so later changes reach observeFormInput only
                // through that object.
                if (formState.r() == ValidationMode.ON_DEMAND) {
                    observeFormInput(
                        inputInfo.inputProperties.identifier,
                        formState,
                        inputState.value,
                        inputState, info as FormInputInfo)

                }
            }
        }
    }

    override fun onViewAttached(rootView: View) {
        when (variant) {
            0 -> {
                // The variants differ only in the number given to ViewBindingLambda: 2, 4 or 9.
                val receiverScope = ViewBindingLambda(this, null, 2)
                launchInViewScope(receiverScope)
            }

            1 -> {
                val receiverScope = ViewBindingLambda(this, null, 4)
                launchInViewScope(receiverScope)
            }

            else -> {
                val receiverScope = ViewBindingLambda(this, null, 9)
                launchInViewScope(receiverScope)
            }
        }
    }
}
