/*
 * Gives GetCollectionDetailQuery.AsRunwayShow parsing a function-object form: a singleton that
 * forwards each ResponseReader to AsRunwayShow.invoke and returns its result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object Result1AsRunwayShowReader : Function1<ResponseReader, GetCollectionDetailQuery.AsRunwayShow> {

  override fun invoke(reader: ResponseReader): GetCollectionDetailQuery.AsRunwayShow =
      GetCollectionDetailQuery.AsRunwayShow.invoke(reader)
}
