/*
 * Reads one list element as a nested object, handing its reader to Mp4ObjectReader, which builds
 * the Mp4 through Mp4.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery.Mp4

internal object Mp4ListItemReader : Function1<ResponseReader.ListItemReader, Mp4> {
  override fun invoke(reader: ResponseReader.ListItemReader): Mp4 =
      reader.readObject<Mp4>(Mp4ObjectReader)
}
