/*
 * Acts as a singleton function value that builds an Items object from a response reader via
 * Items.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ItemsReader : (ResponseReader) -> GetAtmosphereGalleryQuery.Items {
    override operator fun invoke(reader: ResponseReader): GetAtmosphereGalleryQuery.Items {
        return GetAtmosphereGalleryQuery.Items.invoke(reader)
    }
}
