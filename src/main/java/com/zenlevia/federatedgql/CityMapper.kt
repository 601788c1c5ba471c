/*
 * Implements Apollo's ResponseFieldMapper by handing the response reader straight to City.invoke
 * and returning its nullable result unchanged.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CityMapper : ResponseFieldMapper<GetAtmosphereGalleryQuery.City?> {
    override fun map(responseReader: ResponseReader): GetAtmosphereGalleryQuery.City? {
        return GetAtmosphereGalleryQuery.City.invoke(responseReader)
    }
}
