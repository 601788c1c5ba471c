/*
 * Wraps CollectionGalleries.PhotosTout's invoke as a reader function, so a nested object reader
 * can be turned into a PhotosTout or null.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsSlideInterfacePhotosToutReader :
    Function1<ResponseReader, CollectionGalleries.PhotosTout?> {
  public override operator fun invoke(reader: ResponseReader): CollectionGalleries.PhotosTout? {
    return CollectionGalleries.PhotosTout.invoke(reader)
  }
}
