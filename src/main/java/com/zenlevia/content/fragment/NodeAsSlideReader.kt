/*
 * Wraps CollectionGalleries.AsSlide's invoke as a reader function, turning the given reader into
 * an AsSlide or null.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object NodeAsSlideReader : Function1<ResponseReader, CollectionGalleries.AsSlide?> {
  public override operator fun invoke(reader: ResponseReader): CollectionGalleries.AsSlide? {
    return CollectionGalleries.AsSlide.invoke(reader)
  }
}
