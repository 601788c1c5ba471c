/*
 * Builds a GetDetailGalleryQuery.Content from a response reader by passing the reader directly to
 * Content.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

object GetDetailGalleryQuerySearchContentReader : Function1<ResponseReader, GetDetailGalleryQuery.Content> {
  override operator fun invoke(reader: ResponseReader) = GetDetailGalleryQuery.Content(reader)
}
