package com.zenlevia.common.baseModule

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zenlevia.common.interactor.ToolBarInteractor

/**
 * Has no layout id; subclasses supply their own view, typically through Compose.
 */
abstract class ComposeBaseFragment : Fragment() {
    open var shouldShowBottomBar: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the bottom bar state once the view exists, every time it is recreated.
        setBottomBarAppearance()
    }

    /**
     * [setBottomBarAppearance]: this method will show or hide the bottom bar depending on
     * whether the particular fragment should show it.
     */
    private fun setBottomBarAppearance() {
        (activity as? BottomBarAppearance)?.run {
            // Does nothing when the activity lacks BottomBarAppearance.
            if (shouldShowBottomBar) show() else hide()
        }
    }

    /**
     * [setToolBar]: This method will customize the toolBar of the particular screen
     */
    protected fun setToolBar(
        hideToolBar: Boolean? = false,
        title: String? = null,
        subTitle: Int? = null,
        backButtonIcon: Int? = null,
        toolBarInteractor: ToolBarInteractor? = null
    ) {
        (activity as? ToolBarCustomizer)?.customizeToolBar(
            hideToolBar = hideToolBar,
            title = title,
            subTitle = subTitle,
            backButtonIcon = backButtonIcon,
            toolBarInteractor = toolBarInteractor
        )
    }

}
