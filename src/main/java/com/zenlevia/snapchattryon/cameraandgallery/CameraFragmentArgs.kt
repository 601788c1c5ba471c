/*
 * Carries one boolean navigation argument, isUploadAvatarFlow, for the camera screen, and converts
 * it to and from a Bundle or a SavedStateHandle under the same key. Both readers fall back to
 * false when the key is absent, so a missing argument and an explicit false give equal instances.
 */
package com.zenlevia.snapchattryon.cameraandgallery

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CameraFragmentArgs(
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
    fun fromBundle(bundle: Bundle): CameraFragmentArgs {
      bundle.setClassLoader(CameraFragmentArgs::class.java.classLoader)
      val __isUploadAvatarFlow : Boolean
      if (bundle.containsKey("isUploadAvatarFlow")) {
        __isUploadAvatarFlow = bundle.getBoolean("isUploadAvatarFlow")
      } else {
        __isUploadAvatarFlow = false
      }
      return CameraFragmentArgs(__isUploadAvatarFlow)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CameraFragmentArgs {
      val __isUploadAvatarFlow : Boolean?
      if (savedStateHandle.contains("isUploadAvatarFlow")) {
        // A key that is present but holds null is rejected rather than defaulted, because the
        // property is a non-null Boolean.
        __isUploadAvatarFlow = savedStateHandle["isUploadAvatarFlow"]
        if (__isUploadAvatarFlow == null) {
          throw IllegalArgumentException("Argument \"isUploadAvatarFlow\" of type boolean does not support null values")
        }
      } else {
        __isUploadAvatarFlow = false
      }
      return CameraFragmentArgs(__isUploadAvatarFlow)
    }
  }
}
