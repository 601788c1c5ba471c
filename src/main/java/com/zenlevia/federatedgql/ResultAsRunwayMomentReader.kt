/*
 * Gives GetCollectionDetailQuery.AsRunwayMoment parsing a function-object form: a singleton that
 * forwards each ResponseReader to AsRunwayMoment.invoke and returns its result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ResultAsRunwayMomentReader : Function1<ResponseReader, GetCollectionDetailQuery.AsRunwayMoment> {

  override fun invoke(reader: ResponseReader): GetCollectionDetailQuery.AsRunwayMoment =
      GetCollectionDetailQuery.AsRunwayMoment.invoke(reader)
}
