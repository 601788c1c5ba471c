/*
 * Builds the navigation action from the permissions screen to the camera, writing the flag under
 * the key that PermissionsFragmentArgs reads.
 */
package com.zenlevia.snapchattryon.cameraandgallery

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenlevia.snapchattryon.R

/**
 * The private constructor leaves the companion factory as the only entry point.
 */
class PermissionsFragmentDirections private constructor() {
  private data class ActionPermissionsToCamera(
    val isUploadAvatarFlow: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_permissions_to_camera

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isUploadAvatarFlow", this.isUploadAvatarFlow)
        return result
      }
  }

  companion object {
    fun actionPermissionsToCamera(isUploadAvatarFlow: Boolean = false): NavDirections =
        ActionPermissionsToCamera(isUploadAvatarFlow)
  }
}
