/*
 * Wraps CollectionGalleries.PhotosTout1's invoke as a reader function, turning a nested object
 * reader into a PhotosTout1 or null.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object DetailPhotosToutReader : Function1<ResponseReader, CollectionGalleries.PhotosTout1?>
    {
  public override operator fun invoke(reader: ResponseReader): CollectionGalleries.PhotosTout1? {
    return CollectionGalleries.PhotosTout1.invoke(reader)
  }
}
