/*
 * Reads one element of a results list as an object, passing Result1Reader to readObject to build
 * each Result1.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ResultsReader : (ResponseReader.ListItemReader) -> GetAtmosphereGalleryQuery.Result1 {
    override operator fun invoke(reader: ResponseReader.ListItemReader): GetAtmosphereGalleryQuery.Result1 {
        return reader.readObject(Result1Reader)
    }
}
