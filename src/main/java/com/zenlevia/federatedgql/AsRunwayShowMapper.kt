/*
 * Implements Apollo's ResponseFieldMapper by handing the response reader straight to
 * AsRunwayShow.invoke and returning its nullable result unchanged.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsRunwayShowMapper : ResponseFieldMapper<GetAtmosphereGalleryQuery.AsRunwayShow?> {
    override fun map(responseReader: ResponseReader): GetAtmosphereGalleryQuery.AsRunwayShow? {
        return GetAtmosphereGalleryQuery.AsRunwayShow.invoke(responseReader)
    }
}
