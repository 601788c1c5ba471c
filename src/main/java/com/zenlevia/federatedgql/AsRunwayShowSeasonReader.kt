/*
 * Wraps the Season constructor as a function value that builds one Season from a given
 * ResponseReader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsRunwayShowSeasonReader : Function1<ResponseReader, GetCollectionGalleryQuery.Season> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.Season =
      GetCollectionGalleryQuery.Season(reader)
}
