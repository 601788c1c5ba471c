package com.zenlevia.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenlevia.domain.models.CollectionGalleryInput
import com.zenlevia.domain.models.FashionShow
import java.io.Serializable

/**
 * Factory for the global navigation actions; it is never instantiated, and callers go through the
 * companion functions.
 */
class NavMainDirections private constructor() {
  companion object {
    fun actionGlobalNavBaseFlow(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_nav_base_flow)

    fun actionGlobalNavSignInFlow(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_nav_sign_in_flow)

    fun actionGlobalNavLatestShows(isUserSignIn: Boolean): NavDirections =
        ActionGlobalNavLatestShows(isUserSignIn)

    fun actionGlobalNavReggateBottomsheet(isTryOnRegGate: Boolean): NavDirections =
        ActionGlobalNavReggateBottomsheet(isTryOnRegGate)

    fun actionGlobalNavCollectionDetail(fashionShow: FashionShow, moment: String?): NavDirections =
        ActionGlobalNavCollectionDetail(fashionShow, moment)

    fun actionGlobalNavLightBox(collectionGalleryInput: CollectionGalleryInput): NavDirections =
        ActionGlobalNavLightBox(collectionGalleryInput)

    fun actionGlobalNavSnapChatTryOn(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_nav_snap_chat_try_on)
  }

  /**
   * Argument keys in these bundles must match the argument names the destination reads, for
   * example "isUserSignIn".
   */
  private data class ActionGlobalNavLatestShows(public val isUserSignIn: Boolean) : NavDirections {
    public override val actionId: Int = R.id.action_global_nav_latest_shows

    public override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("isUserSignIn", this.isUserSignIn)
      return result
    }
  }

  private data class ActionGlobalNavReggateBottomsheet(public val isTryOnRegGate: Boolean) : NavDirections {
    public override val actionId: Int = R.id.action_global_nav_reggate_bottomsheet

    public override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("isTryOnRegGate", this.isTryOnRegGate)
      return result
    }
  }

  private data class ActionGlobalNavCollectionDetail(public val fashionShow: FashionShow,
      public val moment: String?) : NavDirections {
    public override val actionId: Int = R.id.action_global_nav_collection_detail

    /**
     * The type check picks putParcelable or putSerializable by FashionShow's class; if it
     * implements neither, building the arguments throws instead of navigating.
     */
    public override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(FashionShow::class.java)) {
        result.putParcelable("fashionShow", this.fashionShow as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(FashionShow::class.java)) {
        result.putSerializable("fashionShow", this.fashionShow as Serializable)
      } else {
        throw UnsupportedOperationException(FashionShow::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A null moment is still written under "moment", so the destination gets an explicit null.
      result.putString("moment", this.moment)
      return result
    }
  }

  private data class ActionGlobalNavLightBox(public val collectionGalleryInput: CollectionGalleryInput) : NavDirections {
    public override val actionId: Int = R.id.action_global_nav_light_box

    /**
     * Same choice as for FashionShow: Parcelable is tried first, then Serializable, otherwise an
     * UnsupportedOperationException is thrown.
     */
    public override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(CollectionGalleryInput::class.java)) {
        result.putParcelable("collectionGalleryInput",
            this.collectionGalleryInput as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CollectionGalleryInput::class.java)) {
        result.putSerializable("collectionGalleryInput",
            this.collectionGalleryInput as Serializable)
      } else {
        throw UnsupportedOperationException(CollectionGalleryInput::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }
}
