/*
 * Wraps the Details constructor as a function value that builds one Details from a given
 * ResponseReader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsRunwayMomentDetailsReader : Function1<ResponseReader, GetCollectionGalleryQuery.Details> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.Details =
      GetCollectionGalleryQuery.Details(reader)
}
