/*
 * Reads each list element as an object, building every Gallery through the Gallery object factory.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Gallery

internal val AS_RUNWAY_SHOW_FACTORY_GALLERIES: (ResponseReader.ListItemReader) ->
    Gallery = { reader -> reader.readObject<Gallery>(AS_RUNWAY_SHOW_GALLERIES_FACTORY_GALLERY_OBJECT) }
