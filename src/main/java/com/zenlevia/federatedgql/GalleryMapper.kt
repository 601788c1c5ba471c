/*
 * Implements Apollo's ResponseFieldMapper by handing the response reader straight to
 * Gallery.invoke and returning its nullable result unchanged.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GalleryMapper : ResponseFieldMapper<GetAtmosphereGalleryQuery.Gallery?> {
    override fun map(responseReader: ResponseReader): GetAtmosphereGalleryQuery.Gallery? {
        return GetAtmosphereGalleryQuery.Gallery.invoke(responseReader)
    }
}
