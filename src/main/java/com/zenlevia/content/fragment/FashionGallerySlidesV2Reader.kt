/*
 * Wraps CollectionGalleries.SlidesV2's invoke as a reader function, so a nested object reader
 * yields a SlidesV2 or null.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object FashionGallerySlidesV2Reader :
    Function1<ResponseReader, CollectionGalleries.SlidesV2?> {
  public override operator fun invoke(reader: ResponseReader): CollectionGalleries.SlidesV2? {
    return CollectionGalleries.SlidesV2.invoke(reader)
  }
}
