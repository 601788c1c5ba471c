/*
 * Exposes the Result companion's invoke as a function object, so it can serve as the parser for
 * one Result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ItemsResultReader : Function1<ResponseReader, GetCollectionGalleryQuery.Result> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.Result =
      GetCollectionGalleryQuery.Result.invoke(reader)
}
