/*
 * Builds navigation actions that lead out of the profile screen. Each factory wraps a fixed action
 * id in an ActionOnlyNavDirections, which carries no arguments, for passing to
 * NavController.navigate.
 */
package com.zenlevia.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ProfileFragmentDirections private constructor() {
  companion object {
    fun actionProfileFragmentToGiveUsFeedbackFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_giveUsFeedbackFragment)

    fun actionProfileFragmentToPrivacyPolicyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_privacyPolicyFragment)
  }
}
