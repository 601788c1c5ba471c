/*
 * Reads one list element: readObject passes a nested reader to ItemsResultReader, and the nullable
 * Result? return type allows a null item.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetCollectionGalleryQueryItemsResultListItemReader : Function1<ResponseReader.ListItemReader,
    GetCollectionGalleryQuery.Result?> {
  override fun invoke(reader: ResponseReader.ListItemReader): GetCollectionGalleryQuery.Result? =
      reader.readObject(ItemsResultReader)
}
