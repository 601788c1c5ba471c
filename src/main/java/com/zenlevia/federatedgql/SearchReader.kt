/*
 * Acts as a singleton function value that builds a Search object from a response reader via
 * Search.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object SearchReader : (ResponseReader) -> GetAtmosphereGalleryQuery.Search {
    override operator fun invoke(reader: ResponseReader): GetAtmosphereGalleryQuery.Search {
        return GetAtmosphereGalleryQuery.Search.invoke(reader)
    }
}
