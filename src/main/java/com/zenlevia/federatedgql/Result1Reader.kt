/*
 * Acts as a singleton function value that builds a Result1 from a response reader; ResultsReader
 * passes it to readObject.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object Result1Reader : (ResponseReader) -> GetAtmosphereGalleryQuery.Result1 {
    override operator fun invoke(reader: ResponseReader): GetAtmosphereGalleryQuery.Result1 {
        return GetAtmosphereGalleryQuery.Result1.invoke(reader)
    }
}
