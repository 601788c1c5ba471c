/*
 * Wraps building a CollectionGalleries.AsImage from a ResponseReader as a function object for
 * reader-lambda call sites.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object CollectionGalleriesPhotosToutAsImageReader :
  Function1<ResponseReader, CollectionGalleries.AsImage> {
  override fun invoke(reader: ResponseReader): CollectionGalleries.AsImage =
    CollectionGalleries.AsImage(reader)
}
