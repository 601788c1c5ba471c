/*
 * Function1 object that produces GetCollectionGalleryQuery.Content from a ResponseReader through
 * the Content companion invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetCollectionGalleryQuerySearchContentReader : Function1<ResponseReader, GetCollectionGalleryQuery.Content> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.Content =
      GetCollectionGalleryQuery.Content.invoke(reader)
}
