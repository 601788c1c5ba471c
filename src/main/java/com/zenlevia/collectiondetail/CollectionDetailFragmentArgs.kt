/*
 * Carries the one required FashionShow navigation argument for the collection detail screen and
 * converts it to and from a Bundle or a SavedStateHandle. toBundle stores it under the
 * "fashionShow" key, and both readers look up that same key, so the key must stay identical in all
 * three methods. Reading fails with IllegalArgumentException when the key is absent or holds null.
 */
package com.zenlevia.collectiondetail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zenlevia.domain.models.FashionShow
import java.io.Serializable

public data class CollectionDetailFragmentArgs(
  public val fashionShow: FashionShow,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The Parcelable check runs first, so a FashionShow that implements both interfaces is always
    // stored as a Parcelable.
    if (Parcelable::class.java.isAssignableFrom(FashionShow::class.java)) {
      result.putParcelable("fashionShow", this.fashionShow as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FashionShow::class.java)) {
      result.putSerializable("fashionShow", this.fashionShow as Serializable)
    } else {
      throw UnsupportedOperationException(FashionShow::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CollectionDetailFragmentArgs {
      // The class loader must be set before the value is read, so that a stored Parcelable can be
      // unmarshalled with this module's classes.
      bundle.setClassLoader(CollectionDetailFragmentArgs::class.java.classLoader)
      val __fashionShow : FashionShow?
      if (bundle.containsKey("fashionShow")) {
        if (Parcelable::class.java.isAssignableFrom(FashionShow::class.java) ||
            Serializable::class.java.isAssignableFrom(FashionShow::class.java)) {
          // bundle.get returns the value whether it was stored as a Parcelable or a Serializable,
          // so a single cast covers both branches of toBundle.
          __fashionShow = bundle.get("fashionShow") as FashionShow?
        } else {
          throw UnsupportedOperationException(FashionShow::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__fashionShow == null) {
          throw IllegalArgumentException("Argument \"fashionShow\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fashionShow\" is missing and does not have an android:defaultValue")
      }
      return CollectionDetailFragmentArgs(__fashionShow)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CollectionDetailFragmentArgs {
      val __fashionShow : FashionShow?
      if (savedStateHandle.contains("fashionShow")) {
        // The typed get casts to FashionShow with no class-loader step, and a key that is present
        // but holds null is rejected just below.
        __fashionShow = savedStateHandle["fashionShow"]
        if (__fashionShow == null) {
          throw IllegalArgumentException("Argument \"fashionShow\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fashionShow\" is missing and does not have an android:defaultValue")
      }
      return CollectionDetailFragmentArgs(__fashionShow)
    }
  }
}
