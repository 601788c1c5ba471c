/*
 * Builds a CollectionGalleries.PageInfo from a reader positioned at the page-info object, as a
 * reusable function.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object CollectionGalleriesSlidesV2PageInfoReader :
  Function1<ResponseReader, CollectionGalleries.PageInfo> {
  override fun invoke(reader: ResponseReader): CollectionGalleries.PageInfo =
    CollectionGalleries.PageInfo(reader)
}
