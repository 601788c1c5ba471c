/*
 * Offers the two argument-less navigation actions from the upload-avatar screen to the try-on
 * filters screen, one of them for the upload-avatar flow. The private constructor means they are
 * reached only through the companion.
 */
package com.zenlevia.snapchattryon.cameraandgallery

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenlevia.snapchattryon.R

class UploadAvatarFragmentDirections private constructor() {
  companion object {
    fun actionUploadAvatarFragmentToTryOnFiltersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_uploadAvatarFragment_to_tryOnFiltersFragment)

    fun actionUploadAvatarFragmentToTryOnFiltersFragmentFlowUploadAvatar(): NavDirections =
        ActionOnlyNavDirections(R.id.action_uploadAvatarFragment_to_tryOnFiltersFragment_flow_upload_avatar)
  }
}
