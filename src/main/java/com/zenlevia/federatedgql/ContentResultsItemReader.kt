/*
 * Exposes Result1's invoke as a plain one-argument function that turns a ResponseReader into a
 * Result1.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ContentResultsItemReader : Function1<ResponseReader, GetFrontRowGalleryQuery.Result1> {
  override fun invoke(reader: ResponseReader): GetFrontRowGalleryQuery.Result1 = GetFrontRowGalleryQuery.Result1.invoke(reader)
}
