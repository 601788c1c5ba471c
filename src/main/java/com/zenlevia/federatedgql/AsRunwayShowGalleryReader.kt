/*
 * Wraps the Gallery constructor as a function value that builds one Gallery from a given
 * ResponseReader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsRunwayShowGalleryReader : Function1<ResponseReader, GetCollectionGalleryQuery.Gallery> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.Gallery =
      GetCollectionGalleryQuery.Gallery(reader)
}
