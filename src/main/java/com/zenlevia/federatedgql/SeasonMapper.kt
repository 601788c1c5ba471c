/*
 * Maps a response reader to a Season by handing it to Season's constructor; nothing is cached, so
 * every call yields a new Season.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("DEPRECATION", "DEPRECATION_ERROR")
class SeasonMapper : ResponseFieldMapper<GetAllSeasonsByDesignerQuery.Season?> {
  override fun map(responseReader: ResponseReader): GetAllSeasonsByDesignerQuery.Season? = GetAllSeasonsByDesignerQuery.Season(
      responseReader)
}
