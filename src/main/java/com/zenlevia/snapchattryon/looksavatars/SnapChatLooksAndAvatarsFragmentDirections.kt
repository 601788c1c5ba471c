/*
 * Builds the navigation actions that leave the try-on filters screen, one for save-and-share and
 * one for permissions. Callers use the companion factories, which return private data classes as
 * NavDirections. Each class pairs a fixed action id with a Bundle that is rebuilt on every read of
 * arguments. The Bundle keys must match the argument names the destinations read.
 */
package com.zenlevia.snapchattryon.looksavatars

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenlevia.snapchattryon.R
import com.zenlevia.snapchattryon.model.ProcessedFilter

class SnapChatLooksAndAvatarsFragmentDirections private constructor() {
  private data class ActionTryOnFiltersFragmentToSnapChatSaveAndShareFragment(
    val processedFilter: ProcessedFilter,
    val isSponsoredLook: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_tryOnFiltersFragment_to_snapChatSaveAndShareFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tried before Serializable; if ProcessedFilter is neither, the exception is
        // thrown only when arguments is read, not when the direction is created.
        if (Parcelable::class.java.isAssignableFrom(ProcessedFilter::class.java)) {
          result.putParcelable("processed_filter", this.processedFilter as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(ProcessedFilter::class.java)) {
          result.putSerializable("processed_filter", this.processedFilter as java.io.Serializable)
        } else {
          throw UnsupportedOperationException(ProcessedFilter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Without an explicit value, the flag defaults to false, and it is always written to the
        // Bundle.
        result.putBoolean("isSponsoredLook", this.isSponsoredLook)
        return result
      }
  }

  private data class ActionTryOnFiltersFragmentToPermissionsFragment(
    val isUploadAvatarFlow: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_tryOnFiltersFragment_to_permissions_fragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Written even when false, so the permissions destination always finds this key.
        result.putBoolean("isUploadAvatarFlow", this.isUploadAvatarFlow)
        return result
      }
  }

  companion object {
    fun actionTryOnFiltersFragmentToSnapChatSaveAndShareFragment(processedFilter: ProcessedFilter,
        isSponsoredLook: Boolean = false): NavDirections =
        ActionTryOnFiltersFragmentToSnapChatSaveAndShareFragment(processedFilter, isSponsoredLook)

    fun actionTryOnFiltersFragmentToPermissionsFragment(isUploadAvatarFlow: Boolean = false):
        NavDirections = ActionTryOnFiltersFragmentToPermissionsFragment(isUploadAvatarFlow)
  }
}
