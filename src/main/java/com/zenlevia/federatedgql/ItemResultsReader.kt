/*
 * Reads one Result from a list entry: readObject opens the nested object and ResultObjectReader
 * parses its fields.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery.Result

internal object ItemResultsReader : (ResponseReader.ListItemReader) -> Result {
  override fun invoke(reader: ResponseReader.ListItemReader): Result = reader.readObject(ResultObjectReader)
}
