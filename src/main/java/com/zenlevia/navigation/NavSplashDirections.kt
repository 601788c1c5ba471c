/*
 * Provides the two global actions for the splash graph, with the same action ids as their
 * NavMainDirections counterparts and no arguments.
 */
package com.zenlevia.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavSplashDirections private constructor() {
  companion object {
    fun actionGlobalNavBaseFlow(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_nav_base_flow)

    fun actionGlobalNavSignInFlow(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_nav_sign_in_flow)
  }
}
