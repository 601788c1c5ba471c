/*
 * Wraps FrontRow.invoke in a singleton function object, so FrontRow parsing can be passed as a
 * reader lambda.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.FrontRow

internal object Gallery1FrontRowReader : (ResponseReader) -> FrontRow {
  override fun invoke(reader: ResponseReader): FrontRow = FrontRow.invoke(reader)
}
