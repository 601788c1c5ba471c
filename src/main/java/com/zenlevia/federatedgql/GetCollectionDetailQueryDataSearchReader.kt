/*
 * Singleton Function1 that reads a GetCollectionDetailQuery.Search from a ResponseReader by
 * calling Search.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Search

internal object GetCollectionDetailQueryDataSearchReader : Function1<ResponseReader, Search> {
  override fun invoke(reader: ResponseReader): Search  = Search.invoke(reader)
}
