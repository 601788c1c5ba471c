/*
 * Acts as a singleton function value that builds a City from a response reader via City.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object CityReader : (ResponseReader) -> GetAtmosphereGalleryQuery.City {
    override operator fun invoke(reader: ResponseReader): GetAtmosphereGalleryQuery.City {
        return GetAtmosphereGalleryQuery.City.invoke(reader)
    }
}
