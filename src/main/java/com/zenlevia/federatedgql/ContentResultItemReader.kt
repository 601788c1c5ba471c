/*
 * Exposes Result1.invoke as a function object that turns a ResponseReader into one
 * GetCollectionDetailQuery Result1 entry.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Result1

internal object ContentResultItemReader : Function1<ResponseReader, Result1> {
  override fun invoke(reader: ResponseReader): Result1  = Result1.invoke(reader)
}
