/*
 * Factory lambda that builds a Gallery object from a reader; the galleries list factory uses it
 * for every element.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Gallery

internal val AS_RUNWAY_SHOW_GALLERIES_FACTORY_GALLERY_OBJECT:
    (ResponseReader) -> Gallery = { reader -> Gallery.invoke(reader) }
