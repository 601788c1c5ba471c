/*
 * Callback contract whose single method handles a toolbar back-button click.
 */
package com.zenlevia.common.interactor

interface ToolBarInteractor {
    fun backButtonClick()
}
