/*
 * List-element reader: readObject gives ContentResultItemReader a nested reader for one item, and
 * its output is returned as a Result1.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Result1

internal object GetCollectionDetailQueryContentResultsReader : Function1<ResponseReader.ListItemReader, Result1> {
  override fun invoke(reader: ResponseReader.ListItemReader): Result1  = reader.readObject<Result1>(ContentResultItemReader)
}
