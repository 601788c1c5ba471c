/*
 * Wraps another LayoutModel as a form field whose value lives in a checkbox state (variant 0) or a
 * score state (variant 1). Each constructor stores the wrapped model and both states. It then
 * passes a ScoreObserverCoroutine or ViewStateCoroutine, together with modelScope, to Ei.E_2.A.
 * Under on-demand validation it also calls observeFormInput with the current selection.
 * onCreateView delegates entirely to the wrapped model. onViewCreated hands the variant-1
 * coroutine of the same kind to Ei.E_2.A with viewScope.
 */
package app.background

import android.content.Context
import android.view.View
import app.flow.FlowTransform
import app.paging.CheckboxState
import app.paging.ModelProperties
import app.paging.ScoreState
import app.paging.StateHolder
import app.render.RenderContext
import app.ui.model.ModifiableContainer
import app.ui.model.ScoreInfo
import app.ui.model.ValidationMode

class FormFieldView : LayoutModel {

    val view: LayoutModel
    val formState: com.google.crypto.tink.internal.q_2
    /**
     * In the checkbox constructor this field, despite its name, holds the checkbox StateHolder.
     */
    val scoreState: StateHolder
    val variant: Int

    /**
     * Backed by a checkbox state.
     */
    constructor(
        listItemData: ModifiableContainer,
        listItemView: LayoutModel,
        listItemState: com.google.crypto.tink.internal.q_2,
        listState: StateHolder,
        properties: ModelProperties,
        rootContext: ModelEnvironment
    ) : super(listItemData, properties, rootContext) {
        variant = 0
        this.view = listItemView
        this.formState = listItemState
        this.scoreState = listState


        val s = this.scoreState.stateFlow

        Ei.E_2.A(this.modelScope, null, ScoreObserverCoroutine(this, null, 0), 3)
        // The cast succeeds only if the holder's current value is a CheckboxState. The
        // selectedItems read now and FlowTransform(s, 8) are both passed to observeFormInput.
        if (formState.r() == ValidationMode.ON_DEMAND) {
            observeFormInput(
                listItemData.properties.identifier(),
                listItemState,
                (s.J.value as CheckboxState).selectedItems,
                FlowTransform(s, 8), listItemData
            )
        }
    }

    /**
     * Backed by a score state.
     */
    constructor(
        scoreData: ScoreInfo,
        scoreView: LayoutModel,
        scoreFormState: com.google.crypto.tink.internal.q_2,
        scoreStateHolder: StateHolder,
        properties: ModelProperties,
        rootContext: ModelEnvironment
    ) : super(scoreData, properties, rootContext) {
        variant = 1
        this.view = scoreView
        this.formState = scoreFormState
        this.scoreState = scoreStateHolder
        val s = this.scoreState.stateFlow
        Ei.E_2.A(this.modelScope, null, ViewStateCoroutine(this, null, 0), 3)
        // Same pattern as the checkbox constructor, but the current value must be a ScoreState,
        // and FlowTransform(s, 12) is passed.
        if (formState.r() == ValidationMode.ON_DEMAND) {
            observeFormInput(
                scoreData.identifier(),
                scoreFormState,
                (s.J.value as ScoreState).selectedScore,
                FlowTransform(s, 12), scoreData
            )
        }

    }

    override fun onCreateView(parent: Context, renderContext: RenderContext, viewEnvironment: ViewEnvironment): View {
        return view.createView(parent, renderContext, viewEnvironment)
    }

    override fun onViewCreated(rootView: View) {
        // Variant 0 adds ScoreObserverCoroutine variant 1, which collects scoreState.stateFlow.
        // Variant 1 adds ViewStateCoroutine variant 1. Both use viewScope, unlike the
        // constructor's modelScope work.
        when (variant) {
            0 -> {

                val launchWrapperCoroutine = ScoreObserverCoroutine(this, null, 1)
                Ei.E_2.A(this.viewScope, null, launchWrapperCoroutine, 3)

            }

            else -> {

                val launchWrapperCoroutine = ViewStateCoroutine(this, null, 1)
                Ei.E_2.A(this.viewScope, null, launchWrapperCoroutine, 3)

            }
        }
    }
}
