/*
 * Wraps the Main constructor as a function value that builds one Main from a given ResponseReader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsRunwayMomentMainReader : Function1<ResponseReader, GetCollectionGalleryQuery.Main> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.Main =
      GetCollectionGalleryQuery.Main(reader)
}
