/*
 * Function1 object that produces GetCollectionGalleryQuery.Search from a ResponseReader through
 * the Search companion invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetCollectionGalleryQuerySearchReader : Function1<ResponseReader, GetCollectionGalleryQuery.Search> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.Search =
      GetCollectionGalleryQuery.Search.invoke(reader)
}
