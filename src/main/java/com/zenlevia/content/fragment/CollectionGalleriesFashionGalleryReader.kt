/*
 * Turns a nested object reader into a CollectionGalleries.FashionGallery by delegating to that
 * type's invoke, packaged as a reader function value.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object CollectionGalleriesFashionGalleryReader :
    Function1<ResponseReader, CollectionGalleries.FashionGallery?> {
  public override operator fun invoke(reader: ResponseReader): CollectionGalleries.FashionGallery? {
    return CollectionGalleries.FashionGallery.invoke(reader)
  }
}
