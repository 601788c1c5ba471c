/*
 * Draws a dialog centred in a ConstraintLayout by emitting Compose layout nodes straight through
 * the Composer instead of calling the Box composable for the dialog part. When invoked, it resets
 * the ConstraintLayoutScope and creates two constraint references. It then emits an outer centred
 * Box holding an inner wrapping Box that runs the dialog content, followed by a transparent Box
 * that absorbs clicks. Every group and node it opens is closed in reverse order before the next
 * sibling begins. At the end it compares the scope's helper hash with the value read at the start
 * and calls onHelpersChanged if they differ.
 */
package com.zenlevia.composecomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.zenlevia.themelibrary.VogueTheme

/**
 * Composable body in (Composer, Int) lambda form; the constructor captures the scope that
 * constrains the children, the callback for helper changes, the dialog content and the flags from
 * which that content's Int argument is taken.
 */
@OptIn(InternalComposeApi::class)
class OverlayDialogComposableInvokeConstraintLayout(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val dialogContent: (Composer, Int) -> Unit,
    private val dirty: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Emits the whole layout on every non-skipped pass; the i argument only decides whether work
     * can be skipped.
     */
    override fun invoke(composer: Composer, i: Int) {
        // Because infix calls bind tighter than comparison, this reads ((i and 0xb) xor 0x2) != 0.
        // For example, i = 2 gives 2 xor 2 = 0, so the body runs only if the composer is not
        // skipping; i = 3 gives 3 xor 2 = 1, so it always runs. A skipped pass jumps to the group
        // end instead.
        if (i and 0xb xor 0x2 != 0 || !composer.skipping) {

            // Read before reset so the final comparison can detect whether building the
            // constraints below changed the scope's helpers.
            val helpersHashCode = scope.helpersHashCode
            // Clearing the scope first keeps the references created below consistent from one
            // recomposition to the next.
            scope.reset()
            val contentRef = scope.createRefs()
            // Only the first two references are destructured: one for the dialog and one for the
            // click-catching area.
            val (dialogBox, clickOutside) = contentRef
            val dialogBoxTmp = with(scope) {
                // Linking all four edges to the parent with the default bias centres the dialog
                // box in the parent.
                Modifier.constrainAs(dialogBox) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
            }

            //Box ===================================================
            val alignc: Alignment = Alignment.Center
            // This group stays open until after the outer node ends, and it is closed by the last
            // of the four ends that follow that node; any new branch must still close it.
            composer.startReplaceableGroup(733328855)
            sourceInformation(composer, "CC(Box)P(2,1,3)70@3267L67,71@3339L130:Box.kt#2w3rfo")
            // Center alignment places the inner Box in the middle of the constrained area; false
            // means minimum constraints are not pushed down to the children.
            val boxMeasurePolicy =
                rememberBoxMeasurePolicy(alignc, false, composer, 6)
            // 这里调用Layout 把Box修饰符，boxMeasurePolicy 与content传递给内部的Layout
            composer.startReplaceableGroup(-1323940314)
            sourceInformation(
                composer,
                "C(Layout)P(!1,2)74@2915L7,75@2970L7,76@3029L7,77@3041L460:Layout.kt#80mrfh"
            )
            sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp")
            // The current density, layout direction and view configuration are read here so that
            // they can be written onto the node below.
            val density: Density = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val layoutDirection: LayoutDirection = composer.consume(LocalLayoutDirection)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val viewConfiguration: ViewConfiguration = composer.consume(LocalViewConfiguration)
            sourceInformationMarkerEnd(composer)

            val constructor = ComposeUiNode.Constructor
            val materialized = materializerOf(dialogBoxTmp)
            if (composer.applier !is Applier<*>) invalidApplier()
            composer.startReusableNode()
            // On first composition a new node is created; on later passes the existing node in
            // this slot is reused.
            if (composer.inserting) {
                composer.createNode { constructor() }
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            // Each set writes its value to the node only when inserting or when the value differs
            // from the one remembered last time, so unchanged properties cost nothing.
            val composer_impl_constructor = Updater<ComposeUiNode>(composer)
            composer_impl_constructor.set(boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            composer_impl_constructor.set(density, ComposeUiNode.SetDensity)
            composer_impl_constructor.set(layoutDirection, ComposeUiNode.SetLayoutDirection)
            composer_impl_constructor.set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
            composer.enableReusing()
            // Applies the constrainAs modifier to this node, which is how the ConstraintLayout
            // learns where to place the dialog.
            materialized(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            sourceInformationMarkerStart(composer, -1253629305, "C72@3384L9:Box.kt#2w3rfo")
            val inlineContentScope: BoxScope = BoxScopeInstance

            // Inner Box: transparent wrapper around the dialog content
            val innerBoxModifier = Modifier.wrapContentSize()
                .background(VogueTheme.getColor(composer, VogueTheme.`$stable`).transparent)
            composer.startReplaceableGroup(733328855)
            sourceInformation(composer, "CC(Box)P(2,1,3)70@3267L67,71@3339L130:Box.kt#2w3rfo")
            // TopStart alignment only affects placement inside the inner Box, which wraps its
            // content anyway.
            val innerBoxMeasurePolicy =
                rememberBoxMeasurePolicy(Alignment.TopStart, false, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            sourceInformation(
                composer,
                "C(Layout)P(!1,2)74@2915L7,75@2970L7,76@3029L7,77@3041L460:Layout.kt#80mrfh"
            )
            sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val innerDensity: Density = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val innerLayoutDirection: LayoutDirection = composer.consume(LocalLayoutDirection)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp")
            val innerViewConfiguration: ViewConfiguration = composer.consume(LocalViewConfiguration)
            sourceInformationMarkerEnd(composer)

            val innerConstructor = ComposeUiNode.Constructor
            val innerMaterialized = materializerOf(innerBoxModifier)
            if (composer.applier !is Applier<*>) invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode { innerConstructor() }
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            val inner_impl_constructor = Updater<ComposeUiNode>(composer)
            inner_impl_constructor.set(innerBoxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            inner_impl_constructor.set(innerDensity, ComposeUiNode.SetDensity)
            inner_impl_constructor.set(innerLayoutDirection, ComposeUiNode.SetLayoutDirection)
            inner_impl_constructor.set(innerViewConfiguration, ComposeUiNode.SetViewConfiguration)
            composer.enableReusing()
            innerMaterialized(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            sourceInformationMarkerStart(composer, -1253629305, "C72@3384L9:Box.kt#2w3rfo")
            val innerContentScope: BoxScope = BoxScopeInstance
            // Only the low bits of dirty are passed on; for example dirty = 0x36 becomes 0x36 and
            // 0xe = 0x6.
            dialogContent.invoke(composer, dirty and 0xe)
            sourceInformationMarkerEnd(composer)
            composer.endReplaceableGroup()
            // Closes the inner node, then the three inner groups in reverse order of opening, so
            // that the outer Box can close cleanly afterwards.
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            //endInner

            sourceInformationMarkerEnd(composer)
            // Closes the outer content group, node and the two layout groups opened before the
            // inner Box; the click area below must start at the same nesting level as the dialog.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // Area outside the dialog that swallows clicks
            val clickOutsideModifier = with(scope) {
                // The click area is constrained to the same four parent edges as the dialog, so
                // both are centred in the same space.
                Modifier.constrainAs(clickOutside) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
            }.background(VogueTheme.getColor(composer, VogueTheme.`$stable`).transparent)
            composer.startReplaceableGroup(-492369756)
            sourceInformation(composer, "CC(remember):Composables.kt#9igjgp")
            // This is the remember pattern: the first composition finds the Empty sentinel and
            // stores a new MutableInteractionSource, and later passes get back that same instance.
            var interactionSource = composer.rememberedValue()
            if (interactionSource == Composer.Empty) {
                interactionSource = MutableInteractionSource()
                composer.updateRememberedValue(interactionSource)
            }
            composer.endReplaceableGroup()
            // The empty onClick with a null indication consumes taps on this Box without any
            // action or visual feedback.
            Box(
                clickOutsideModifier
                    .clickable(
                        interactionSource = interactionSource as MutableInteractionSource,
                        indication = null,
                        onClick = {}
                    )
                    .padding(bottom = VogueTheme.getDimensions(composer, VogueTheme.`$stable`).eightySixDp),
                composer,
                0
            )

            // A differing hash means the helpers changed during this pass, so the caller is
            // notified.
            if (scope.helpersHashCode != helpersHashCode) {
                onHelpersChanged.invoke()
            }
        } else composer.skipToGroupEnd()
    }

}
