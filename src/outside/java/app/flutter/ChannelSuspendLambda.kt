/*
 * Bundles several suspend actions into one function type, chosen by kind. Kind 0 collects the
 * ExperienceDispatcher's flowState into an adapter built around the EventChannelHandler. Kinds 1
 * and 2 emit an Interaction into a MutableInteractionSource. Any other kind passes the receiver,
 * as a PointerInputScope, to u0 on second.
 */
package app.flutter

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.input.pointer.PointerInputScope
import app.flow.CollectorAdapter
import app.reporting.ErrorUploadFunction

public class ChannelSuspendLambda(
    public val first: Any?,
    public val second: Any?,
    public val kind: Int,
) : suspend (Any?) -> Unit {

    /**
     * Leaves first null and selects kind 3, which reaches the else branch.
     */
    public constructor(node: z.d_2) : this(null, node, 3)

    override suspend fun invoke(receiver: Any?) {
        // Each branch casts first and second to the types its kind expects, so a mismatched
        // pairing throws ClassCastException.
        when (kind) {
            0 -> (first as ExperienceDispatcher).flowState.collect(
                CollectorAdapter(ErrorUploadFunction(second as EventChannelHandler, 2), 3)
            )
            1 -> (first as MutableInteractionSource).emit(second as Interaction)
            2 -> (first as MutableInteractionSource).emit(second as Interaction)
            else -> (second as z.d_2).u0(receiver as PointerInputScope)
        }
    }
}
