/*
 * Holds the sheet's one navigation argument, a try-on flag that defaults to false, and converts it
 * to and from a Bundle or a SavedStateHandle under the key "isTryOnRegGate".
 */
package com.zenlevia.reggate

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RegGateFragmentArgs(
  val isTryOnRegGate: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isTryOnRegGate", this.isTryOnRegGate)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Uses the same key as toBundle, so fromSavedStateHandle reads back what is written here.
    result.set("isTryOnRegGate", this.isTryOnRegGate)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RegGateFragmentArgs {
      bundle.setClassLoader(RegGateFragmentArgs::class.java.classLoader)
      val __isTryOnRegGate : Boolean
      // A missing key gives false, the same as the constructor default.
      if (bundle.containsKey("isTryOnRegGate")) {
        __isTryOnRegGate = bundle.getBoolean("isTryOnRegGate")
      } else {
        __isTryOnRegGate = false
      }
      return RegGateFragmentArgs(__isTryOnRegGate)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RegGateFragmentArgs {
      val __isTryOnRegGate : Boolean?
      if (savedStateHandle.contains("isTryOnRegGate")) {
        __isTryOnRegGate = savedStateHandle["isTryOnRegGate"]
        // A key that is present but null throws instead of falling back to false, unlike a missing
        // key.
        if (__isTryOnRegGate == null) {
          throw IllegalArgumentException("Argument \"isTryOnRegGate\" of type boolean does not support null values")
        }
      } else {
        __isTryOnRegGate = false
      }
      return RegGateFragmentArgs(__isTryOnRegGate)
    }
  }
}
