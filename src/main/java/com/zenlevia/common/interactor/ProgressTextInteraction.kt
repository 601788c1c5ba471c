/*
 * Callback contract whose one method is invoked when progress text is clicked.
 */
package com.zenlevia.common.interactor

interface ProgressTextInteraction {
    fun progressTextClicked()
}
