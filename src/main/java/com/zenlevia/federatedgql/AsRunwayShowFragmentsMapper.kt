/*
 * Implements Apollo's ResponseFieldMapper for the AsRunwayShow fragment holder by delegating the
 * response reader to Fragments.invoke, returning its non-null result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsRunwayShowFragmentsMapper : ResponseFieldMapper<GetAtmosphereGalleryQuery.AsRunwayShow.Fragments> {
    override fun map(responseReader: ResponseReader): GetAtmosphereGalleryQuery.AsRunwayShow.Fragments {
        return GetAtmosphereGalleryQuery.AsRunwayShow.Fragments.invoke(responseReader)
    }
}
