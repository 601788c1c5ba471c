/*
 * Acts as a singleton function value that builds a Renditions object from a response reader via
 * Renditions.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object RenditionsReader : (ResponseReader) -> GetAtmosphereGalleryQuery.Renditions {
    override operator fun invoke(reader: ResponseReader): GetAtmosphereGalleryQuery.Renditions {
        return GetAtmosphereGalleryQuery.Renditions.invoke(reader)
    }
}
