/*
 * Implemented by a hosting activity that applies toolbar settings; BaseFragment.setToolBar
 * forwards its arguments here unchanged, nulls included.
 */
package com.zenlevia.common.baseModule

import com.zenlevia.common.interactor.ToolBarInteractor

interface ToolBarCustomizer {
    fun customizeToolBar(
        hideToolBar: Boolean?,
        title: String?,
        subTitle: Int?,
        backButtonIcon: Int?,
        toolBarInteractor: ToolBarInteractor?
    )
}
