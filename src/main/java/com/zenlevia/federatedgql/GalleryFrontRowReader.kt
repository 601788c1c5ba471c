/*
 * Exposes FrontRow's invoke as a plain one-argument function that turns a ResponseReader into a
 * FrontRow object.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GalleryFrontRowReader : Function1<ResponseReader, GetFrontRowGalleryQuery.FrontRow> {
  override fun invoke(reader: ResponseReader): GetFrontRowGalleryQuery.FrontRow = GetFrontRowGalleryQuery.FrontRow.invoke(reader)
}
