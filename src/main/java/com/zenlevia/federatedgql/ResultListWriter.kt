/*
 * Serializes a list of Result1 values by writing each element as an object through the list item
 * writer, using that element's marshaller.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ResultListWriter : (List<GetAtmosphereGalleryQuery.Result1?>?, ResponseWriter.ListItemWriter) -> Unit {
    override operator fun invoke(values: List<GetAtmosphereGalleryQuery.Result1?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        // A null list writes no items, while a null element is still written, with a null
        // marshaller.
        if (values != null) {
            for (value in values) {
                listItemWriter.writeObject(value?.marshaller())
            }
        }
    }
}
