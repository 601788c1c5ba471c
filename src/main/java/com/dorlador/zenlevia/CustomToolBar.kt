/*
 * Wraps an inflated toolbar layout in a LinearLayout and lets callers set its visibility, title,
 * subtitle and back button in one call. Every constructor inflates the binding, so it is ready
 * before customizedUi runs. Each setter changes its view only when its argument is non-null,
 * except the back button, which is hidden when the icon is null.
 */
package com.dorlador.zenlevia

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dorlador.zenlevia.databinding.CustomToolBarBinding
import com.zenlevia.common.extensions.hide
import com.zenlevia.common.extensions.show
import com.zenlevia.common.interactor.ToolBarInteractor

class CustomToolBar : LinearLayout {
    private lateinit var binding: CustomToolBarBinding

    constructor(context: Context) : super(context) {
        configure()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        configure()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        configure()
    }

    private fun configure() {
        binding = CustomToolBarBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Order matters: setLayoutTitle hides the subtitle and setSubTitle then shows it, so passing
     * both a title and a subTitle leaves the subtitle visible.
     */
    fun customizedUi(
        hideToolBar: Boolean? = false,
        title: String? = null,
        subTitle: Int? = null,
        backButtonIcon: Int? = null,
        interactor: ToolBarInteractor? = null
    ) {
        setCustomToolBar(hideToolBar)
        setLayoutTitle(title)
        setSubTitle(subTitle)
        setBackButtonVisibility(backButtonIcon)
        setBackButtonClick(interactor)
    }

    /**
     * A null flag leaves the current visibility unchanged; false shows the bar and true removes it
     * from layout.
     */
    private fun setCustomToolBar(hideToolBar: Boolean?) {
        hideToolBar?.let {
            binding.customToolBar.visibility =
                if (!hideToolBar) View.VISIBLE else View.GONE
        }
    }

    /**
     * A null interactor keeps any listener set earlier.
     */
    private fun setBackButtonClick(interactor: ToolBarInteractor?) {
        interactor?.let {
            binding.appBarBackButton.setOnClickListener {
                interactor.backButtonClick()
            }
        }
    }

    /**
     * Unlike the other setters, a null value is acted on here: the back button is hidden.
     */
    private fun setBackButtonVisibility(backButtonIcon: Int?) {
        backButtonIcon?.run {
            binding.appBarBackButton.setImageDrawable(
                binding.appBarBackButton.context.getDrawable(backButtonIcon)
            )
            binding.appBarBackButton.show()
        } ?: binding.appBarBackButton.hide()
    }

    private fun setSubTitle(subTitle: Int?) {
        subTitle?.let {
            binding.subTitleText.text = context.getString(subTitle)
            binding.subTitleText.show()
        }
    }

    private fun setLayoutTitle(title: String?) {
        title?.let {
            binding.titleText.text = title
            binding.subTitleText.hide()
        }
    }
}
