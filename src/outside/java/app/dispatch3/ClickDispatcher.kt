/*
 * A single View.OnClickListener routes each click by the integer kind, casting scope to the owner
 * type that kind expects and running that owner's action: closing message and preference
 * activities, flipping switches, showing or masking a password, clearing a search field, toggling
 * select-all in a message list, emitting a message id, or passing the press to the host activity's
 * back handler. The kind and scope must agree when the listener is built, because every cast is
 * unchecked and a mismatch throws ClassCastException on the first click. Kinds 0 to 17 each have a
 * branch; any other kind falls to the else branch, which expects a FullscreenActivity.
 */
package app.dispatch3

import endicon.InputController
import endicon.PasswordToggleHolder
import endicon.SearchInputHolder

import signals.ValueObserver
import signals.ValueSink

import values.UnitValue

import collectionutil.CollectionUtils2
import collectionutil.EmptySelection

import messagelist.MessageListEvent
import messagelist.MessageListEventType
import messagelist.MessageListHost

import messagerecycler.SelectionUpdate

import android.text.method.PasswordTransformationMethod
import android.view.View

import com.urbanairship.iam.adapter.fullscreen.FullscreenActivity
import com.urbanairship.iam.adapter.html.HtmlActivity
import com.urbanairship.iam.adapter.modal.ModalActivity
import com.urbanairship.messagecenter.ui.MessageCenterListFragment
import com.urbanairship.messagecenter.ui.MessageCenterMessageFragment
import com.urbanairship.messagecenter.ui.view.MessageListView
import com.urbanairship.messagecenter.ui.view.MessageView
import com.urbanairship.preferencecenter.ui.PreferenceCenterActivity

import prefcenter.ButtonAction
import prefcenter.ButtonController

import prefrows.ClickableItemHolder
import prefrows.SwitchItemHolder
import prefrows.SwitchRowHolder

import inapp2.TimerEventSender

import callbacks.CallbackConfig

import app.contenttype.ViewCallbackHandler

import messagedetail.MessageDetailController

/**
 * Click listener shared by several views; [kind] selects the action for the view that
 * [scope] belongs to.
 */
class ClickDispatcher(val scope: Any?, val kind: Int) : View.OnClickListener {
    /**
     * The clicked view is ignored; the result depends only on kind and scope.
     */
    override fun onClick(view: View?) {
        when (kind) {
            // When the activity's O is non-null, a TimerEventSender built from it with argument 2
            // goes to that same object's O before finishing; finish runs whether or not O is null.
            0 -> {
                val target = scope as HtmlActivity
                val nh = target.O
                if (nh != null) {
                    val clickedEvt = TimerEventSender(nh, 2)
                    nh.O(clickedEvt)
                }
                target.finish()
            }
            // Same steps as kind 0, but scope must be a ModalActivity.
            1 -> {
                val activity = scope as ModalActivity
                val nh = activity.O
                if (nh != null) {
                    val timerEvt = TimerEventSender(nh, 2)
                    nh.O(timerEvt)
                }
                activity.finish()
            }
            // Nothing happens when K is null or messageIdState holds null; otherwise the current
            // id string goes to the controller's event sink.
            11 -> {
                val target = scope as MessageView
                val owner = target.K ?: return
                val controller = (owner as ViewCallbackHandler).target as MessageDetailController
                val value = controller.messageIdState.value as String? ?: return
                controller.eventSink().emit(value)
            }
            // A BUTTON_CLICK event is sent only when J is set, and J must also be a
            // CallbackConfig.
            9 -> {
                val view1 = scope as MessageListView
                val listener = view1.J
                if (listener != null) {
                    val event = MessageListEvent(MessageListEventType.BUTTON_CLICK)
                    (listener as CallbackConfig).onEvent(event)
                }
            }
            14 -> (scope as ButtonController).model().handle(ButtonAction.INSTANCE)
            // A bound position of -1 means the holder has no adapter item, so the click is
            // dropped; otherwise the switch's checked state is inverted.
            15 -> {
                val item = scope as SwitchItemHolder
                if (item.boundPosition() == -1) return
                item.switchView.isChecked = !item.switchView.isChecked
            }
            3 -> (scope as InputController).handleClick()
            // The position is read at click time, so the handler gets the holder's current adapter
            // index, not the one it had when bound.
            16 -> {
                val item = scope as ClickableItemHolder
                if (item.boundPosition() == -1) return
                item.clickHandler.invoke(item.boundPosition())
            }
            17 -> {
                val item = scope as SwitchRowHolder
                if (item.boundPosition() == -1) return
                item.switchView.isChecked = !item.switchView.isChecked
            }
            // Masking is toggled by swapping the transformation method; selectionEnd is read
            // before the swap and restored afterwards when non-negative, so the cursor keeps its
            // place. A null textView makes the click a no-op.
            4 -> {
                val t = scope as PasswordToggleHolder
                val editText = t.textView ?: return
                val cursorPos = editText.selectionEnd
                val et = t.textView!!
                if (et.transformationMethod is PasswordTransformationMethod) {
                    t.textView!!.transformationMethod = null
                } else {
                    t.textView!!.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                if (cursorPos >= 0) t.textView!!.setSelection(cursorPos)
                t.refreshToggle()
            }
            12 -> {
                (scope as com.google.android.material.datepicker.l).j()
            }
            6 -> {
                val sink = scope as ValueSink
                (sink as ValueObserver).post(UnitValue.INSTANCE)
            }
            13 -> {
                val activity = scope as PreferenceCenterActivity
                activity.finish()
            }
            // Runs n on the activity before it finishes with its exit transition.
            5 -> {
                val activity = scope as com.urbanairship.android.layout.ui.ModalActivity
                com.urbanairship.android.layout.ui.ModalActivity.n(activity)
                activity.finishAfterTransition()
            }
            // The existing text is cleared in place, then refreshState runs; a null editText makes
            // the click a no-op.
            2 -> {
                val controller = scope as SearchInputHolder
                val et = controller.editText ?: return
                et.text?.clear()
                controller.refreshState()
            }
            // Select-all toggle: when every message is already selected the selection is emptied,
            // otherwise it becomes all current items. Example: 5 items with 2 selected gives
            // isAllSelected false, so all 5 are selected and rows 0 to 5 are notified with
            // SelectionUpdate(true).
            10 -> {
                val parent = scope as MessageListHost
                val list = parent.listView
                if (list.messageAdapter?.isAllSelected() == true) {
                    val adapter = list.messageAdapter
                    if (adapter != null) {
                        adapter.selectedMessages.clear()
                        val count = adapter.messageCount()
                        // Every row in the range is notified with a SelectionUpdate payload
                        // carrying the new flag, and the listener then gets the resulting
                        // selection and the recomputed all-selected flag.
                        adapter.observers.notifyRangeChanged(0, count, SelectionUpdate(false))
                        adapter.selectionListener.onSelectionChanged(EmptySelection.INSTANCE, adapter.isAllSelected())
                    }
                } else {
                    val adapter = list.messageAdapter
                    if (adapter != null) {
                        val selected = adapter.selectedMessages
                        // Clearing before addAll leaves the selection equal to the current list,
                        // with no stale entries.
                        selected.clear()
                        val currentItems = adapter.differ.currentItems
                        selected.addAll(currentItems)
                        val count = adapter.messageCount()
                        adapter.observers.notifyRangeChanged(0, count, SelectionUpdate(true))
                        adapter.selectionListener.onSelectionChanged(CollectionUtils2.copyToSet(selected), adapter.isAllSelected())
                    }
                }
            }
            // Safe calls make this a no-op when the fragment has no activity; otherwise the back
            // handler of the activity's dispatcher handles the press.
            8 -> {
                val frag = scope as MessageCenterMessageFragment
                frag.activity?.onBackPressedDispatcher?.let { it.backHandler.handleBack() }
            }
            7 -> {
                val frag = scope as MessageCenterListFragment
                frag.activity?.getOnBackPressedDispatcher()?.let { it.backHandler.handleBack() }
            }
            else -> {
                val activity = scope as FullscreenActivity
                val nh = activity.O
                if (nh != null) {
                    val timerEvt = TimerEventSender(nh, 2)
                    nh.O(timerEvt)
                }
                activity.finish()
            }
        }
    }
}
