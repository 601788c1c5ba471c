/*
 * Internal field mapper that builds GetLatestShowsQuery.PromoImage by passing the response reader
 * to the PromoImage call.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

internal class GetLatestShowsQueryPromoImageMapper : ResponseFieldMapper<GetLatestShowsQuery.PromoImage> {
  override fun map(responseReader: ResponseReader): GetLatestShowsQuery.PromoImage =
      GetLatestShowsQuery.PromoImage(responseReader)
}
