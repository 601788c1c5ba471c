/*
 * Holds the arguments for the upload-avatar screen and turns them into a Bundle or a
 * SavedStateHandle, and back. It uses the keys "uri", "isUploadAvatarFlow" and
 * "isCapturedFromCamera". Both readers require uri and use false for a flag whose key is absent.
 * An instance written by toBundle is read back equal by fromBundle, and one written by
 * toSavedStateHandle is read back equal by fromSavedStateHandle.
 */
package com.zenlevia.snapchattryon.cameraandgallery

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class UploadAvatarFragmentArgs(
  val uri: String,
  val isUploadAvatarFlow: Boolean = false,
  val isCapturedFromCamera: Boolean = false,
) : NavArgs {
  fun toBundle(): Bundle = Bundle().apply {
    putString("uri", this@UploadAvatarFragmentArgs.uri)
    putBoolean("isUploadAvatarFlow", this@UploadAvatarFragmentArgs.isUploadAvatarFlow)
    putBoolean("isCapturedFromCamera", this@UploadAvatarFragmentArgs.isCapturedFromCamera)
  }

  fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
    set("uri", this@UploadAvatarFragmentArgs.uri)
    set("isUploadAvatarFlow", this@UploadAvatarFragmentArgs.isUploadAvatarFlow)
    set("isCapturedFromCamera", this@UploadAvatarFragmentArgs.isCapturedFromCamera)
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): UploadAvatarFragmentArgs {
      // The class loader is set before any read so that the bundle unparcels its contents with
      // this app's classes.
      bundle.classLoader = UploadAvatarFragmentArgs::class.java.classLoader
      // A missing key and a stored null both end in IllegalArgumentException, because uri has no
      // default.
      val __uri : String?
      if (bundle.containsKey("uri")) {
        __uri = bundle.getString("uri")
        if (__uri == null) {
          throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
      }
      val __isUploadAvatarFlow : Boolean
      // An absent key gives false, the same value as the constructor default.
      __isUploadAvatarFlow = if (bundle.containsKey("isUploadAvatarFlow")) {
        bundle.getBoolean("isUploadAvatarFlow")
      } else {
        false
      }
      val __isCapturedFromCamera : Boolean
      __isCapturedFromCamera = if (bundle.containsKey("isCapturedFromCamera")) {
        bundle.getBoolean("isCapturedFromCamera")
      } else {
        false
      }
      return UploadAvatarFragmentArgs(
          uri = __uri,
          isUploadAvatarFlow = __isUploadAvatarFlow,
          isCapturedFromCamera = __isCapturedFromCamera
      )
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): UploadAvatarFragmentArgs {
      val __uri : String?
      if (savedStateHandle.contains("uri")) {
        __uri = savedStateHandle["uri"]
        if (__uri == null) {
          throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
      }
      // A handle can hold a null under a flag key. That case throws, while an absent key falls
      // back to false.
      val __isUploadAvatarFlow : Boolean?
      if (savedStateHandle.contains("isUploadAvatarFlow")) {
        __isUploadAvatarFlow = savedStateHandle["isUploadAvatarFlow"]
        if (__isUploadAvatarFlow == null) {
          throw IllegalArgumentException("Argument \"isUploadAvatarFlow\" of type boolean does not support null values")
        }
      } else {
        __isUploadAvatarFlow = false
      }
      val __isCapturedFromCamera : Boolean?
      if (savedStateHandle.contains("isCapturedFromCamera")) {
        __isCapturedFromCamera = savedStateHandle["isCapturedFromCamera"]
        if (__isCapturedFromCamera == null) {
          throw IllegalArgumentException("Argument \"isCapturedFromCamera\" of type boolean does not support null values")
        }
      } else {
        __isCapturedFromCamera = false
      }
      return UploadAvatarFragmentArgs(
          uri = __uri,
          isUploadAvatarFlow = __isUploadAvatarFlow,
          isCapturedFromCamera = __isCapturedFromCamera
      )
    }
  }
}
