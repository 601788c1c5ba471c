/*
 * Reads one list item as a nested object and builds a CollectionGalleries.Detail from it by
 * handing the object reader to Detail's invoke.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsCollectionSlideDetailsReader :
    Function1<ResponseReader.ListItemReader, CollectionGalleries.Detail?> {
  public override operator fun invoke(reader: ResponseReader.ListItemReader): CollectionGalleries.Detail? {
    return reader.readObject<CollectionGalleries.Detail> { CollectionGalleries.Detail.invoke(it) }
  }
}
