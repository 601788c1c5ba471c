/*
 * Acts as a singleton function value that builds a non-null Gallery from a response reader via
 * Gallery.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GalleryReader : (ResponseReader) -> GetAtmosphereGalleryQuery.Gallery {
    override operator fun invoke(reader: ResponseReader): GetAtmosphereGalleryQuery.Gallery {
        return GetAtmosphereGalleryQuery.Gallery.invoke(reader)
    }
}
