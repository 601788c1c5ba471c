/*
 * Exposes the Collection companion's invoke as a function object, so callers needing a
 * ResponseReader-to-Collection parser can pass this singleton.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GalleryCollectionReader : Function1<ResponseReader, GetCollectionGalleryQuery.Collection> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.Collection =
      GetCollectionGalleryQuery.Collection.invoke(reader)
}
