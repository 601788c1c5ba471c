/*
 * Acts as a singleton function value that builds a Season object from a response reader via
 * Season.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object SeasonReader : (ResponseReader) -> GetAtmosphereGalleryQuery.Season {
    override operator fun invoke(reader: ResponseReader): GetAtmosphereGalleryQuery.Season {
        return GetAtmosphereGalleryQuery.Season.invoke(reader)
    }
}
