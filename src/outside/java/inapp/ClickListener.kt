/*
 * Routes a view click to one of five handlers chosen by kind. Kind 0 goes to a modal activity, 1
 * to a button layout's listener, 2 to a canvas header, 3 to a task header, and any other value to
 * a fullscreen activity. For each kind, target and payload are cast to the matching types, so a
 * listener built with mismatched objects fails with ClassCastException on click.
 */
package inapp

import android.view.View
import app.inbox.MessageSource
import com.urbanairship.iam.adapter.fullscreen.FullscreenActivity
import com.urbanairship.iam.adapter.modal.ModalActivity
import com.urbanairship.iam.view.InAppButtonLayout
import iam.button.ButtonInfo
import iam.display.FullscreenPayload
import iam.display.ModalPayload
import ui.decoration.CanvasHeader
import ui.item.ItemHolder
import ui.task.TaskHeader

class ClickListener(private val kind: Int, private val target: Any?, private val payload: Any?) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.kind) {
            0 -> {
                val modalActivity = this.target as ModalActivity
                val modalPayload = this.payload as ModalPayload
                // v!! throws NullPointerException if the click arrives with a null view.
                modalActivity.c(v!!, modalPayload.button)
                return
            }
            1 -> {
                val owner = this.target as InAppButtonLayout
                val button = this.payload as ButtonInfo
                val listener = owner.O
                // If the layout has no listener, the click is ignored.
                if (listener != null) {
                    listener.c(v!!, button)
                }
                return
            }
            2 -> {
                val canvasHeader = this.target as CanvasHeader
                canvasHeader.onSelected.invoke(this.payload as MessageSource)
                return
            }
            3 -> {
                val taskHeader = this.target as TaskHeader
                // Passes the holder's item, not the holder itself.
                taskHeader.onButtonClick.invoke((this.payload as ItemHolder).item)
                return
            }
            else -> {
                val fullscreenActivity = this.target as FullscreenActivity
                val fullscreenPayload = this.payload as FullscreenPayload
                fullscreenActivity.c(v!!, fullscreenPayload.button)
                return
            }
        }
    }
}
