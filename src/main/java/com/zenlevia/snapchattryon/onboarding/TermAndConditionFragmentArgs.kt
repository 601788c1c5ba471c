/*
 * Converts a single nullable "uri" navigation argument between a typed object and either a Bundle
 * or a SavedStateHandle, always under the key "uri". The fromBundle and fromSavedStateHandle
 * readers require the key to be present but accept a null value, so only a missing key is an
 * error.
 */
package com.zenlevia.snapchattryon.onboarding

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class TermAndConditionFragmentArgs(
  public val uri: String?
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("uri", this.uri)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("uri", this.uri)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TermAndConditionFragmentArgs {
      bundle.setClassLoader(TermAndConditionFragmentArgs::class.java.classLoader)
      // A key stored with a null value gives uri = null. Only a bundle with no "uri" key at all
      // reaches the exception.
      val __uri : String?
      if (bundle.containsKey("uri")) {
        __uri = bundle.getString("uri")
      } else {
        throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
      }
      return TermAndConditionFragmentArgs(__uri)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TermAndConditionFragmentArgs {
      val __uri : String?
      if (savedStateHandle.contains("uri")) {
        __uri = savedStateHandle["uri"]
      } else {
        throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
      }
      return TermAndConditionFragmentArgs(__uri)
    }
  }
}
