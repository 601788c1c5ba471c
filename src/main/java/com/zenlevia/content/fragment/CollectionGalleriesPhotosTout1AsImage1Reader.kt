/*
 * Wraps building a CollectionGalleries.AsImage1 from a ResponseReader as a function object,
 * reusable wherever a reader lambda is expected.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object CollectionGalleriesPhotosTout1AsImage1Reader :
  Function1<ResponseReader, CollectionGalleries.AsImage1> {
  override fun invoke(reader: ResponseReader): CollectionGalleries.AsImage1 =
    CollectionGalleries.AsImage1(reader)
}
