/*
 * Implements Apollo's ResponseFieldMapper by handing the response reader straight to
 * Atmosphere.invoke and returning its nullable result unchanged.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AtmosphereMapper : ResponseFieldMapper<GetAtmosphereGalleryQuery.Atmosphere?> {
    override fun map(responseReader: ResponseReader): GetAtmosphereGalleryQuery.Atmosphere? {
        return GetAtmosphereGalleryQuery.Atmosphere.invoke(responseReader)
    }
}
