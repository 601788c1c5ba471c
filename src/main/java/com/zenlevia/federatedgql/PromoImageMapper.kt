/*
 * Builds a PromoImage from a response reader, leaving all field reading to PromoImage's
 * constructor; the mapper adds no logic of its own.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("DEPRECATION", "DEPRECATION_ERROR")
class PromoImageMapper : ResponseFieldMapper<GetAllSeasonsByDesignerQuery.PromoImage?> {
  override fun map(responseReader: ResponseReader): GetAllSeasonsByDesignerQuery.PromoImage? =
      GetAllSeasonsByDesignerQuery.PromoImage(responseReader)
}
