/*
 * Builds the navigation actions that leave the camera screen: one to permissions with an
 * isUploadAvatarFlow flag, and one to avatar upload with a uri string plus two flags. The action
 * classes are private, so callers get them only as NavDirections from the companion factories.
 * Each arguments getter fills a new Bundle on every read, under keys that the receiving screens
 * must read back.
 */
package com.zenlevia.snapchattryon.cameraandgallery

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenlevia.snapchattryon.R

class CameraFragmentDirections private constructor() {
  private data class ActionCameraFragmentToUploadAvatarFragment(
    val uri: String,
    val isUploadAvatarFlow: Boolean = false,
    val isCapturedFromCamera: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_camera_fragment_to_uploadAvatarFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("uri", this.uri)
        result.putBoolean("isUploadAvatarFlow", this.isUploadAvatarFlow)
        result.putBoolean("isCapturedFromCamera", this.isCapturedFromCamera)
        return result
      }
  }

  private data class ActionCameraToPermissions(
    val isUploadAvatarFlow: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_camera_to_permissions

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isUploadAvatarFlow", this.isUploadAvatarFlow)
        return result
      }
  }

  companion object {
    fun actionCameraToPermissions(isUploadAvatarFlow: Boolean = false): NavDirections =
        ActionCameraToPermissions(isUploadAvatarFlow)

    /**
     * Both flags default to false, so a call with only a uri sends that uri with
     * isUploadAvatarFlow=false and isCapturedFromCamera=false.
     */
    fun actionCameraFragmentToUploadAvatarFragment(
      uri: String,
      isUploadAvatarFlow: Boolean = false,
      isCapturedFromCamera: Boolean = false
    ): NavDirections = ActionCameraFragmentToUploadAvatarFragment(uri, isUploadAvatarFlow,
        isCapturedFromCamera)
  }
}
