/*
 * Keeps a checked flag and shows it through drawable state and text color. The init block sets a
 * generated id, the label, a background built from both checked and unchecked colors, and a ripple
 * foreground. Each change through setChecked or toggle refreshes drawable state, posts a
 * TaskRunner and reapplies the matching text color.
 */
package app.widget

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Checkable

import androidx.appcompat.widget.AppCompatButton

import app.R
import app.dispatch3.TaskRunner
import app.consent.StyleFactory
import app.runtime.ChipBindings
import app.theme.BackgroundFactory

internal class CheckableChipButton(
    private val context: Context,
    label: String,
    private val style: ChipBindings,
) : AppCompatButton(ContextThemeWrapper(context, R.style.Widget_App_Chip), null, 0), Checkable {

    private var checked = false

    override fun isChecked(): Boolean = checked

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one extra slot so that state_checked can be merged into the array without
        // overflowing it.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        return drawableState
    }

    override fun setChecked(value: Boolean) {
        // An unchanged value returns early, which skips the refresh, the posted task and the color
        // update.
        if (value == checked) return
        checked = value
        refreshDrawableState()
        post(TaskRunner(this, 28))
        StyleFactory.applyTextColor(this, if (checked) style.checkedStyle.textColor else style.uncheckedStyle.textColor)
    }

    override fun toggle() {
        isChecked = !isChecked
    }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

    init {
        id = View.generateViewId()
        isAllCaps = false
        isSingleLine = true
        includeFontPadding = true
        background = BackgroundFactory.create(
            context,
            style.checkedStyle.colors,
            style.uncheckedStyle.colors,
            null,
            null,
        )
        foreground = context.getDrawable(R.drawable.chip_ripple_foreground)
        text = label
        post(TaskRunner(this, 28))
        // Because checked is still false during init, the unchecked text color is applied first.
        StyleFactory.applyTextColor(
            this,
            if (checked) style.checkedStyle.textColor else style.uncheckedStyle.textColor,
        )
        setPadding(0, 0, 0, 0)
    }
}
