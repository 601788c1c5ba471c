/*
 * Wraps the City constructor as a function value that builds one City from a given ResponseReader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsRunwayShowCityReader : Function1<ResponseReader, GetCollectionGalleryQuery.City> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.City =
      GetCollectionGalleryQuery.City(reader)
}
