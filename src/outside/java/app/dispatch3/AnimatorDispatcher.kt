/*
 * Routes animator lifecycle events to one of several targets, with kind fixing both the target's
 * type and the reaction. The target is cast on each event, so a kind paired with the wrong type
 * throws ClassCastException. Kinds with no case for a given event fall back to the adapter's empty
 * default. Only kind 8 reacts to both cancel and end, clearing the same two fields either way, and
 * kind 5 forwards both start and end to every callback registered on its SheetValues.
 */
package app.dispatch3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.urbanairship.iam.view.b_2
import dropdown.DropdownHelper
import motion.ValueHolder
import progress.DrawerCallback
import progress.LinearProgressDrawer
import transitions.TransitionRunner
import vector.SheetValues

class AnimatorDispatcher(val target: Any, val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            8 -> {
                val b = target as ActionBarOverlayLayout
                b.i0 = null
                b.S = false
            }
            else -> super.onAnimationCancel(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            // GONE hides the view and also removes it from layout once the animation finishes.
            0 -> (target as View).visibility = View.GONE
            1 -> {
                val b = target as SideSheetBehavior<*>
                b.x(5)
                val p = b.p
                if (p != null && p.get() != null) {
                    (b.p.get() as View).requestLayout()
                }
            }
            2 -> {
                val b = target as DropdownHelper
                b.refreshIconState()
                // The fade-in starts only after this animation ends, chaining the two, and the
                // icon state is refreshed just before it.
                b.fadeInAnimator.start()
            }
            3 -> (target as b_2).e()
            4 -> {
                (target as TransitionRunner).finishAnimation()
                // Removing itself after the first end means later runs of the same animator no
                // longer call finishAnimation.
                animator.removeListener(this)
            }
            5 -> {
                val b = target as SheetValues
                // Looping over a copy lets a callback add or remove callbacks during dispatch
                // without disturbing this loop.
                val callbacks = ArrayList<DrawerCallback>(b.callbacks)
                val size = callbacks.size
                for (i in 0 until size) {
                    callbacks[i].onAnimationEnd(b)
                }
            }
            6 -> (target as HideBottomViewOnScrollBehavior<*>).h = null
            7 -> {
                val b = target as BottomSheetBehavior<*>
                b.L(5)
                val reference = b.U
                if (reference != null && reference.get() != null) {
                    (b.U.get() as View).requestLayout()
                }
            }
            8 -> {
                val b = target as ActionBarOverlayLayout
                b.i0 = null
                b.S = false
            }
            9 -> {
                val b = target as ValueHolder
                // Resets the view to its resting translation and sets the stored offset to match,
                // so both agree at zero.
                b.view.translationY = 0.0f
                b.updateOffset(0.0f)
            }
            else -> super.onAnimationEnd(animator)
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
        when (kind) {
            10 -> {
                super.onAnimationRepeat(animator)
                val b = target as LinearProgressDrawer
                // Steps cyclically through the indicator colours; with three colours, index 2
                // becomes (2 + 1) % 3 = 0, and colorChanged marks that a new colour is due.
                b.colorIndex = (b.colorIndex + 1) % b.spec.indicatorColors.size
                b.colorChanged = true
            }
            else -> super.onAnimationRepeat(animator)
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            5 -> {
                val b = target as SheetValues
                val callbacks = ArrayList<DrawerCallback>(b.callbacks)
                val size = callbacks.size
                for (i in 0 until size) {
                    // Start is dispatched on the same copied list as end, so callbacks may change
                    // the registration during dispatch.
                    callbacks[i].onAnimationStart(b)
                }
            }
            else -> super.onAnimationStart(animator)
        }
    }
}
