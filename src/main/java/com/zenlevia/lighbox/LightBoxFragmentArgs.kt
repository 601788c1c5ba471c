/*
 * Carries the lightbox screen's single collectionGalleryInput navigation argument and converts it
 * to and from a Bundle or a SavedStateHandle. toBundle writes the value under the key
 * "collectionGalleryInput", and fromBundle and fromSavedStateHandle read that same key back, so
 * all three must keep the key in step. Both readers throw IllegalArgumentException when the key is
 * missing or holds null. Both Bundle paths throw UnsupportedOperationException when
 * CollectionGalleryInput is neither Parcelable nor Serializable.
 */
package com.zenlevia.lighbox

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zenlevia.domain.models.CollectionGalleryInput
import java.io.Serializable

/**
 * Immutable holder for the one required argument; equality and copy come from the data class, so
 * two instances with equal inputs compare equal.
 */
data class LightBoxFragmentArgs(
    val collectionGalleryInput: CollectionGalleryInput

) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type that implements both is always
        // stored with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(CollectionGalleryInput::class.java)) {
            result.putParcelable("collectionGalleryInput", this.collectionGalleryInput as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CollectionGalleryInput::class.java)) {
            result.putSerializable("collectionGalleryInput", this.collectionGalleryInput as Serializable)
        } else {
            // Thrown at write time, so a type that supports neither interface fails as soon as the
            // arguments are built.
            throw UnsupportedOperationException(CollectionGalleryInput::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LightBoxFragmentArgs {
            // The class loader is set before reading so the Bundle can rebuild app-defined classes
            // such as CollectionGalleryInput when it unparcels them.
            bundle.classLoader = LightBoxFragmentArgs::class.java.classLoader
            if (bundle.containsKey("collectionGalleryInput")) {
                if (!Parcelable::class.java.isAssignableFrom(CollectionGalleryInput::class.java) && !Serializable::class.java.isAssignableFrom(
                        CollectionGalleryInput::class.java
                    )
                ) {
                    throw UnsupportedOperationException(CollectionGalleryInput::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // A key that is present but holds null is rejected here, separately from the
                // missing-key case in the else branch.
                val collectionGalleryInput = bundle.get("collectionGalleryInput") as CollectionGalleryInput?
                if (collectionGalleryInput == null) {
                    throw IllegalArgumentException("Argument \"collectionGalleryInput\" is marked as non-null but was passed a null value.")
                }

                return LightBoxFragmentArgs(collectionGalleryInput)
            } else {
                throw IllegalArgumentException("Required argument \"collectionGalleryInput\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LightBoxFragmentArgs {
            // Unlike fromBundle, this path does no Parcelable or Serializable check and reads the
            // typed value straight from the handle.
            if (savedStateHandle.contains("collectionGalleryInput")) {
                val collectionGalleryInput: CollectionGalleryInput?
                collectionGalleryInput = savedStateHandle.get<CollectionGalleryInput?>("collectionGalleryInput")
                if (collectionGalleryInput == null) {
                    throw IllegalArgumentException("Argument \"collectionGalleryInput\" is marked as non-null but was passed a null value")
                }

                return LightBoxFragmentArgs(collectionGalleryInput)
            } else {
                throw IllegalArgumentException("Required argument \"collectionGalleryInput\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
