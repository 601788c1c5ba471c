/*
 * ResponseFieldMapper that builds a GetAtmosphereGalleryQuery.AsPhoto.Fragments from a
 * ResponseReader by delegating to the companion invoke of Fragments.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetAtmosphereGalleryQueryAsPhotoFragmentsMapper : ResponseFieldMapper<GetAtmosphereGalleryQuery.AsPhoto.Fragments> {
    override fun map(responseReader: ResponseReader): GetAtmosphereGalleryQuery.AsPhoto.Fragments {
        return GetAtmosphereGalleryQuery.AsPhoto.Fragments.invoke(responseReader)
    }
}
