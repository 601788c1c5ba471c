/*
 * Wraps GetAllDesignersBySeasonQuery.PromoImage's invoke in Apollo's ResponseFieldMapper
 * interface, so a mapper instance can read a PromoImage from a ResponseReader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PromoImageResponseMapper : ResponseFieldMapper<GetAllDesignersBySeasonQuery.PromoImage> {
  override fun map(responseReader: ResponseReader): GetAllDesignersBySeasonQuery.PromoImage =
      GetAllDesignersBySeasonQuery.PromoImage.invoke(responseReader)
}
