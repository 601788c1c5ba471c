/*
 * Wraps Mp4.invoke as a Function1, which Mp4ListItemReader passes to readObject for each list
 * element.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery.Mp4

internal object Mp4ObjectReader : Function1<ResponseReader, Mp4> {
  override fun invoke(reader: ResponseReader): Mp4 = Mp4.invoke(reader)
}
