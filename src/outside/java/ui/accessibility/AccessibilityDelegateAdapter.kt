/*
 * Accessibility delegate whose kind chooses how it adjusts node info, events and actions for
 * target. Every d branch first lets the inherited delegate fill the node, then adds dismiss
 * actions, class names, enabled or checked values, hint text or item info. Event handling differs
 * only for kind 6. Action handling differs only for kinds 0 and 4, which take the dismiss action
 * themselves.
 */
package ui.accessibility

import E6.k
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import checkable.CheckableControlView
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.internal.NavigationMenuItemView
import control.ControlCallback
import t1.b_2
import toggle.ToggleControlView
import u1.e_2
import util.Nullables

class AccessibilityDelegateAdapter(
    val target: Any,
    val kind: Int,
) : b_2() {

    override fun c(host: View, event: AccessibilityEvent) {
        when (kind) {
            6 -> {
                super.c(host, event)
                // Set after super, so the event's checked flag comes from the button's M, whatever
                // the base code wrote.
                event.isChecked = (target as CheckableImageButton).M
            }
            else -> super.c(host, event)
        }
    }

    override fun d(host: View, info: e_2) {
        // a is inherited from b_2 and typed as View.AccessibilityDelegate.
        val delegate: View.AccessibilityDelegate = a
        when (kind) {
            0 -> {
                val nodeInfo: AccessibilityNodeInfo = info.a
                delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo)
                // AccessibilityNodeInfo.ACTION_DISMISS
                info.a(1048576)
                // g's kind 0 branch takes this action by calling k.a(3), so offering it here and
                // handling it there must stay in step.
                nodeInfo.isDismissable = true
            }
            1 -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                info.k("android.widget.ToggleButton")
                info.i(host.isEnabled)
                // The checked value goes to j only while the host is enabled; a disabled host gets
                // only the class name and i(false).
                if (host.isEnabled) {
                    info.j((target as ToggleControlView).model.state.checked.value as Boolean)
                }
            }
            2 -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                val control = target as CheckableControlView
                val model = control.model
                val context = control.context
                Nullables.ifNotNull(model.label(context), ControlCallback(control, 29))
                info.i(host.isEnabled)
                info.k(control.accessibilityNodeClassName)
                if (host.isEnabled) {
                    info.j(control.checkableView.isChecked())
                }
            }
            3 -> {
                val nodeInfo: AccessibilityNodeInfo = info.a
                delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo)
                val calendar = target as com.google.android.material.datepicker.k
                // visibility 0 is View.VISIBLE, so whether calendar.U is shown is the only thing
                // that picks which of the two strings becomes the hint.
                nodeInfo.hintText = if (calendar.U.visibility == 0) {
                    calendar.getString(2131886339)
                } else {
                    calendar.getString(2131886337)
                }
            }
            4 -> {
                val nodeInfo: AccessibilityNodeInfo = info.a
                delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo)
                // Dismiss is offered only while T is true, the same test g uses before it cancels
                // the dialog.
                if ((target as j6.f_2).T) {
                    info.a(1048576)
                    nodeInfo.isDismissable = true
                } else {
                    nodeInfo.isDismissable = false
                }
            }
            5 -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                val group = target as MaterialButtonToggleGroup
                MaterialButtonToggleGroup.T
                // position of the host among the group's visible buttons
                var index = -1
                if (host is MaterialButton) {
                    var visibleIndex = 0
                    var i = 0
                    // Only earlier children that are MaterialButton and pass group.c(i) move
                    // visibleIndex. For example, with children [A, B, host] and c true for A but
                    // false for B, the index is 1.
                    while (i < group.childCount) {
                        if (group.getChildAt(i) === host) {
                            index = visibleIndex
                            break
                        }
                        if (group.getChildAt(i) is MaterialButton && group.c(i)) {
                            visibleIndex++
                        }
                        i++
                    }
                }
                // index stays -1 when the host is not found among the group's children.
                info.m(Q.e_2.a((host as MaterialButton).a0, 0, 1, index, 1))
            }
            6 -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                val button = target as CheckableImageButton
                info.i(button.N)
                info.j(button.M)
            }
            else -> {
                delegate.onInitializeAccessibilityNodeInfo(host, info.a)
                info.i((target as NavigationMenuItemView).j0)
            }
        }
    }

    override fun g(host: View, action: Int, args: Bundle?): Boolean {
        return when (kind) {
            0 -> {
                // 1048576 is the dismiss action offered in d's kind 0 branch; taking it returns
                // true so the superclass never sees it.
                if (action == 1048576) {
                    (target as k).a(3)
                    true
                } else {
                    super.g(host, action, args)
                }
            }
            4 -> {
                if (action == 1048576) {
                    val dialog = target as j6.f_2
                    // When T is false, a dismiss request falls through to the superclass instead
                    // of cancelling.
                    if (dialog.T) {
                        dialog.cancel()
                        return true
                    }
                }
                super.g(host, action, args)
            }
            else -> super.g(host, action, args)
        }
    }
}
