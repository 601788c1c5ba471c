/*
 * Wraps the GetLatestShowsQuery.AsRunwayShow constructor as a Function1, mapping a ResponseReader
 * to an AsRunwayShow.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

import kotlin.jvm.functions.Function1

private object ResultAsRunwayShowReader : Function1<ResponseReader,
    GetLatestShowsQuery.AsRunwayShow> {
  /**
   * Holds no state, so each call just builds a new AsRunwayShow.
   */
  override fun invoke(reader: ResponseReader): GetLatestShowsQuery.AsRunwayShow =
      GetLatestShowsQuery.AsRunwayShow(reader = reader)
}
