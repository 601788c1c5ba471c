/*
 * Declares a component that can be asked to navigate to a NavigationFlow.
 */
package com.zenlevia.navigation

interface Navigatable {
    fun navigateToFlow(flow: NavigationFlow<*>)
}
