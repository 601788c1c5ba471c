/*
 * Holds the single isUploadAvatarFlow flag for the permissions screen and converts it to and from
 * a Bundle or SavedStateHandle under the key "isUploadAvatarFlow". In both readers a missing key
 * yields false, matching the constructor default.
 */
package com.zenlevia.snapchattryon.cameraandgallery

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PermissionsFragmentArgs(
  val isUploadAvatarFlow: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isUploadAvatarFlow", this.isUploadAvatarFlow)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isUploadAvatarFlow", this.isUploadAvatarFlow)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PermissionsFragmentArgs {
      // Setting the class loader before reading lets the bundle unparcel its values with this
      // class's loader.
      bundle.classLoader = PermissionsFragmentArgs::class.java.classLoader
      val __isUploadAvatarFlow : Boolean
      if (bundle.containsKey("isUploadAvatarFlow")) {
        __isUploadAvatarFlow = bundle.getBoolean("isUploadAvatarFlow")
      } else {
        __isUploadAvatarFlow = false
      }
      return PermissionsFragmentArgs(__isUploadAvatarFlow)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PermissionsFragmentArgs {
      val __isUploadAvatarFlow : Boolean?
      if (savedStateHandle.contains("isUploadAvatarFlow")) {
        __isUploadAvatarFlow = savedStateHandle["isUploadAvatarFlow"]
        // A key that is present but holds null is rejected, since the flag is a non-null Boolean.
        if (__isUploadAvatarFlow == null) {
          throw IllegalArgumentException("Argument \"isUploadAvatarFlow\" of type boolean does not support null values")
        }
      } else {
        __isUploadAvatarFlow = false
      }
      return PermissionsFragmentArgs(__isUploadAvatarFlow)
    }
  }
}
