/*
 * Builds a CollectionGalleries.AsSlideInterface from the given reader by delegating to its invoke,
 * packaged as a reusable reader function.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object NodeAsSlideInterfaceReader :
    Function1<ResponseReader, CollectionGalleries.AsSlideInterface?> {
  public override operator fun invoke(reader: ResponseReader): CollectionGalleries.AsSlideInterface? {
    return CollectionGalleries.AsSlideInterface.invoke(reader)
  }
}
