/*
 * Wraps the Renditions constructor as a function value that builds one Renditions from a given
 * ResponseReader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsClipRenditionsReader : Function1<ResponseReader, GetCollectionGalleryQuery.Renditions> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.Renditions =
      GetCollectionGalleryQuery.Renditions(reader)
}
