/*
 * Supplies the single navigation action from the welcome screen to onboarding, with no arguments.
 */
package com.zenlevia.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class WelcomeScreenFragmentDirections private constructor() {
  companion object {
    fun actionWelcomeScreenFragmentToOnBoardingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_welcomeScreenFragment_to_onBoardingFragment)
  }
}
