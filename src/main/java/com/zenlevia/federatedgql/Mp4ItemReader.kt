/*
 * Reads one Mp4 from a list entry: readObject opens the nested object and Mp4Reader parses its
 * fields.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery.Mp4

internal object Mp4ItemReader : (ResponseReader.ListItemReader) -> Mp4 {
  override fun invoke(reader: ResponseReader.ListItemReader): Mp4 = reader.readObject(Mp4Reader)
}
