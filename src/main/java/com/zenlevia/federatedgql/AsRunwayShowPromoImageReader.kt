/*
 * Wraps the GetLatestShowsQuery.PromoImage constructor as a Function1, so a ResponseReader can be
 * mapped to a PromoImage value.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

import kotlin.jvm.functions.Function1

private object AsRunwayShowPromoImageReader : Function1<ResponseReader,
    GetLatestShowsQuery.PromoImage> {
  /**
   * Holds no state, so each call just builds a new PromoImage.
   */
  override fun invoke(reader: ResponseReader): GetLatestShowsQuery.PromoImage =
      GetLatestShowsQuery.PromoImage(reader = reader)
}
