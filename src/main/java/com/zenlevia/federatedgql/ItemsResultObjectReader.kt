/*
 * Wraps Result.invoke in a singleton function object, so Result parsing can be passed as a reader
 * lambda.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Result

internal object ItemsResultObjectReader : (ResponseReader) -> Result {
  override fun invoke(reader: ResponseReader): Result = Result.invoke(reader)
}
