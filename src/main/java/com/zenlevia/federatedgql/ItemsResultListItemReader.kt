/*
 * Parses one element of a Result list: it reads the element as a nested object, then hands that
 * object's reader to ItemsResultObjectReader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Result

internal object ItemsResultListItemReader : (ResponseReader.ListItemReader) -> Result {
  override fun invoke(reader: ResponseReader.ListItemReader): Result = reader.readObject<Result> {
    com.zenlevia.federatedgql.ItemsResultObjectReader.invoke(it)
  }
}
