/*
 * Base for fragments that hand screen chrome to their host activity. After the view is created it
 * shows or hides the bottom bar. It forwards toolbar settings, the reg gate query and snackbar
 * messages only when the activity implements the matching interface; otherwise it does nothing or
 * returns null. It also registers a launcher whose result is routed to the overridable
 * signInResult.
 */
package com.zenlevia.common.baseModule

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.zenlevia.common.interactor.ToolBarInteractor

abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    /**
     * Subclasses override this to hide the bottom bar; it is read once, in onViewCreated.
     */
    open var shouldShowBottomBar: Boolean = true

    /**
     * Registered as a property so registration happens at construction, before the fragment
     * starts, as the result API requires.
     */
    protected val ssoLoginEvent: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            // An OK result with no data intent calls nothing, and result codes other than OK and
            // canceled are dropped.
            Activity.RESULT_OK -> result.data?.let { signInResult(it) }
            Activity.RESULT_CANCELED -> signInResult(null)
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBottomBarAppearance()
    }

    /**
     * [setBottomBarAppearance]: this method will show or hide the bottom bar depending on
     * whether the particular fragment should show it.
     */
    private fun setBottomBarAppearance() {
        (activity as? BottomBarAppearance)?.run {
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

    protected fun shouldShowRegGate(): Boolean? {
        return (activity as? RegGateAppearance)?.shouldShowRegGate()
    }

    @SuppressLint("ResourceType")
    protected fun showSnackBarMessage(layoutId: Int, message: String) {
        (activity as? Activity)?.apply {
            // layoutId is looked up as a view id in the activity; if no such view exists, no
            // snackbar appears.
            findViewById<CoordinatorLayout>(layoutId)?.let { coordinatorLayout ->
                Snackbar.make(
                    coordinatorLayout,
                    message,
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
    }

    open fun signInResult(data: Intent?) {}

}
