/*
 * ResponseFieldMapper with a nullable result that returns whatever the companion invoke of
 * GetAtmosphereGalleryQuery.Content yields for the reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetAtmosphereGalleryQueryContentMapper : ResponseFieldMapper<GetAtmosphereGalleryQuery.Content?> {
    override fun map(responseReader: ResponseReader): GetAtmosphereGalleryQuery.Content? {
        return GetAtmosphereGalleryQuery.Content.invoke(responseReader)
    }
}
