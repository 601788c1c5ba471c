/*
 * Builds GetFrontRowGalleryQuery.Search by passing the response reader to Search.invoke. It is
 * internal to its module.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetFrontRowGalleryQueryDataSearchReader : Function1<ResponseReader, GetFrontRowGalleryQuery.Search> {
  override fun invoke(reader: ResponseReader): GetFrontRowGalleryQuery.Search = GetFrontRowGalleryQuery.Search.invoke(reader)
}
