/*
 * Builds the NavDirections that move from the onboarding screen to the privacy policy, terms and
 * conditions, permissions or try-on filters screen. The privacy policy and filters routes carry no
 * arguments, so they use ActionOnlyNavDirections. The terms and permissions routes use private
 * data classes that build a fresh Bundle each time arguments is read. The private constructor
 * leaves the companion functions as the only way to get these objects.
 */
package com.zenlevia.snapchattryon.onboarding

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenlevia.snapchattryon.R

class SnapChatTryOnOnBoardingFragmentDirections private constructor() {
  private data class ActionSnapChatTryOnFragmentToTermAndConditionFragment(
    val uri: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_snapChatTryOnFragment_to_termAndConditionFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null uri is still put under "uri" as a null value, so the key is present either way.
        result.putString("uri", this.uri)
        return result
      }
  }

  private data class ActionSnapChatTryOnFragmentToPermissionsFragment(
    val isUploadAvatarFlow: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_snapChatTryOnFragment_to_permissions_fragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The flag is always written, so the receiver gets an explicit false when the default is
        // used.
        result.putBoolean("isUploadAvatarFlow", this.isUploadAvatarFlow)
        return result
      }
  }

  companion object {
    fun actionSnapChatTryOnFragmentToPrivacyPolicyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_snapChatTryOnFragment_to_privacyPolicyFragment)

    fun actionSnapChatTryOnFragmentToTermAndConditionFragment(uri: String?): NavDirections =
      ActionSnapChatTryOnFragmentToTermAndConditionFragment(uri)

    fun actionSnapChatTryOnFragmentToPermissionsFragment(isUploadAvatarFlow: Boolean =
            false): NavDirections = ActionSnapChatTryOnFragmentToPermissionsFragment(isUploadAvatarFlow)

    fun actionSnapChatTryOnFragmentToTryOnFiltersFragment():
            NavDirections = ActionOnlyNavDirections(R.id.action_snapChatTryOnFragment_to_tryOnFiltersFragment)
  }
}
