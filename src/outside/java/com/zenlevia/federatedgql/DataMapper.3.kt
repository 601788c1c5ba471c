/*
 * Implements Apollo's ResponseFieldMapper for the query's top-level Data by delegating to
 * Data.invoke and returning its nullable result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<GetAtmosphereGalleryQuery.Data?> {
    override fun map(responseReader: ResponseReader): GetAtmosphereGalleryQuery.Data? {
        return GetAtmosphereGalleryQuery.Data.invoke(responseReader)
    }
}
