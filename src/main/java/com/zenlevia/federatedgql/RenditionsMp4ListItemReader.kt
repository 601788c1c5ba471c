/*
 * Reads one Mp4 list element by calling readObject with RenditionsMp4Reader, returning Mp4? so an
 * element can come back null.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object RenditionsMp4ListItemReader :
    Function1<ResponseReader.ListItemReader, GetCollectionGalleryQuery.Mp4?> {
  override fun invoke(reader: ResponseReader.ListItemReader): GetCollectionGalleryQuery.Mp4? =
      reader.readObject(RenditionsMp4Reader)
}
