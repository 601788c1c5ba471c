/*
 * Converts the save-and-share screen's arguments, a required ProcessedFilter and an optional
 * isSponsoredLook flag, to and from a Bundle or a SavedStateHandle. The writers store the filter
 * under "processed_filter" as a Parcelable or a Serializable, whichever interface ProcessedFilter
 * implements, and store the flag under "isSponsoredLook". The companion's readers reverse this. A
 * missing or null filter throws IllegalArgumentException, while a missing flag falls back to
 * false, matching the constructor default. In either direction, a ProcessedFilter that implements
 * neither interface throws UnsupportedOperationException.
 */
package com.zenlevia.snapchattryon.saveandshare

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zenlevia.snapchattryon.model.ProcessedFilter
import java.io.Serializable

public data class SnapChatSaveAndShareFragmentArgs(
  public val processedFilter: ProcessedFilter,
  public val isSponsoredLook: Boolean = false
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is written with
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(ProcessedFilter::class.java)) {
      result.putParcelable("processed_filter", this.processedFilter as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProcessedFilter::class.java)) {
      result.putSerializable("processed_filter", this.processedFilter as Serializable)
    } else {
      throw UnsupportedOperationException(ProcessedFilter::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("isSponsoredLook", this.isSponsoredLook)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ProcessedFilter::class.java)) {
      result.set("processed_filter", this.processedFilter as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProcessedFilter::class.java)) {
      result.set("processed_filter", this.processedFilter as Serializable)
    } else {
      throw UnsupportedOperationException(ProcessedFilter::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("isSponsoredLook", this.isSponsoredLook)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SnapChatSaveAndShareFragmentArgs {
      // Pointing the Bundle at this class's loader lets it rebuild the stored ProcessedFilter
      // object when it unparcels its contents.
      bundle.setClassLoader(SnapChatSaveAndShareFragmentArgs::class.java.classLoader)
      val __processedFilter : ProcessedFilter?
      if (bundle.containsKey("processed_filter")) {
        if (Parcelable::class.java.isAssignableFrom(ProcessedFilter::class.java) ||
            Serializable::class.java.isAssignableFrom(ProcessedFilter::class.java)) {
          // The value is read untyped and then cast, so a value of some other type under this key
          // fails with ClassCastException rather than with one of the argument errors below.
          __processedFilter = bundle.get("processed_filter") as ProcessedFilter?
        } else {
          throw UnsupportedOperationException(ProcessedFilter::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__processedFilter == null) {
          throw IllegalArgumentException("Argument \"processed_filter\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"processed_filter\" is missing and does not have an android:defaultValue")
      }
      val __isSponsoredLook : Boolean
      // Unlike the filter, a missing flag is not an error. For example, a Bundle that holds only
      // "processed_filter" yields isSponsoredLook = false.
      if (bundle.containsKey("isSponsoredLook")) {
        __isSponsoredLook = bundle.getBoolean("isSponsoredLook")
      } else {
        __isSponsoredLook = false
      }
      return SnapChatSaveAndShareFragmentArgs(__processedFilter, __isSponsoredLook)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SnapChatSaveAndShareFragmentArgs {
      val __processedFilter : ProcessedFilter?
      if (savedStateHandle.contains("processed_filter")) {
        if (Parcelable::class.java.isAssignableFrom(ProcessedFilter::class.java) ||
            Serializable::class.java.isAssignableFrom(ProcessedFilter::class.java)) {
          __processedFilter = savedStateHandle["processed_filter"]
        } else {
          throw UnsupportedOperationException(ProcessedFilter::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__processedFilter == null) {
          throw IllegalArgumentException("Argument \"processed_filter\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"processed_filter\" is missing and does not have an android:defaultValue")
      }
      // This is nullable because a SavedStateHandle can hold an explicit null under a present key,
      // which the check below rejects. In fromBundle, getBoolean would instead return false for
      // such a value.
      val __isSponsoredLook : Boolean?
      if (savedStateHandle.contains("isSponsoredLook")) {
        __isSponsoredLook = savedStateHandle["isSponsoredLook"]
        if (__isSponsoredLook == null) {
          throw IllegalArgumentException("Argument \"isSponsoredLook\" of type boolean does not support null values")
        }
      } else {
        __isSponsoredLook = false
      }
      return SnapChatSaveAndShareFragmentArgs(__processedFilter, __isSponsoredLook)
    }
  }
}
