/*
 * ResponseFieldMapper that builds a GetAtmosphereGalleryQuery.Content.Fragments from a
 * ResponseReader by delegating to the companion invoke of Fragments.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetAtmosphereGalleryQueryContentFragmentsMapper : ResponseFieldMapper<GetAtmosphereGalleryQuery.Content.Fragments> {
    override fun map(responseReader: ResponseReader): GetAtmosphereGalleryQuery.Content.Fragments {
        return GetAtmosphereGalleryQuery.Content.Fragments.invoke(responseReader)
    }
}
