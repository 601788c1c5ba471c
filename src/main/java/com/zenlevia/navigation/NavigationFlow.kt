/*
 * Models each navigation destination as a sealed subclass. Each subclass carries an optional typed
 * payload and moment name, and Navigator unpacks these into directions.
 */
package com.zenlevia.navigation

import com.zenlevia.domain.models.CollectionGalleryInput
import com.zenlevia.domain.models.FashionShow

sealed class NavigationFlow<T>(val data: T? = null, val momentName: String? = null) {
    class HomeFlow : NavigationFlow<Any>()

    class SignInFlow : NavigationFlow<Any>()

    class LatestShowsFlow(isFirstTimeLoggedInUser: Boolean) :
        NavigationFlow<Boolean>(data = isFirstTimeLoggedInUser)

    /**
     * momentName is required here even though the base property is nullable.
     */
    class CollectionDetailFlow(fashionShow: FashionShow, momentName: String) :
        NavigationFlow<FashionShow>(data = fashionShow, momentName = momentName)

    class LightBoxFlow(collectionGalleryInput: CollectionGalleryInput) :
        NavigationFlow<CollectionGalleryInput>(data = collectionGalleryInput)

    /**
     * Defaults to false when the class is built without an argument.
     */
    class RegGateBottomSheetFlow(isTryOnRegGate: Boolean = false) :
        NavigationFlow<Boolean>(data = isTryOnRegGate)

    class SnapChatTryOnFlow : NavigationFlow<Boolean>()
}
