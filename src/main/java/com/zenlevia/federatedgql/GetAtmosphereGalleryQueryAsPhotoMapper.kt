/*
 * ResponseFieldMapper with a nullable result that returns whatever the companion invoke of
 * GetAtmosphereGalleryQuery.AsPhoto yields for the reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetAtmosphereGalleryQueryAsPhotoMapper : ResponseFieldMapper<GetAtmosphereGalleryQuery.AsPhoto?> {
    override fun map(responseReader: ResponseReader): GetAtmosphereGalleryQuery.AsPhoto? {
        return GetAtmosphereGalleryQuery.AsPhoto.invoke(responseReader)
    }
}
