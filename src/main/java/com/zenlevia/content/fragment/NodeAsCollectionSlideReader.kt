/*
 * Builds a CollectionGalleries.AsCollectionSlide from the given reader by delegating to that
 * type's invoke, as a reusable reader function value.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object NodeAsCollectionSlideReader :
    Function1<ResponseReader, CollectionGalleries.AsCollectionSlide?> {
  public override operator fun invoke(reader: ResponseReader): CollectionGalleries.AsCollectionSlide? {
    return CollectionGalleries.AsCollectionSlide.invoke(reader)
  }
}
