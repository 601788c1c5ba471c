/*
 * Builds an Mp4 from a ResponseReader by delegating to Mp4.invoke; RenditionsMp4ListItemReader
 * uses it for each list element.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object RenditionsMp4Reader : Function1<ResponseReader, GetCollectionGalleryQuery.Mp4> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.Mp4 =
      GetCollectionGalleryQuery.Mp4.invoke(reader)
}
