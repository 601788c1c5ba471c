/*
 * Builds GetFrontRowGalleryQuery.Gallery by passing the response reader to Gallery.invoke. It is
 * internal to its module.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetFrontRowGalleryQueryAsRunwayShowGalleryReader : Function1<ResponseReader, GetFrontRowGalleryQuery.Gallery> {
  override fun invoke(reader: ResponseReader): GetFrontRowGalleryQuery.Gallery = GetFrontRowGalleryQuery.Gallery.invoke(reader)
}
