/*
 * Wraps GetAllDesignersBySeasonQuery.Season's invoke in Apollo's ResponseFieldMapper interface, so
 * a mapper instance can read a Season from a ResponseReader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SeasonResponseMapper : ResponseFieldMapper<GetAllDesignersBySeasonQuery.Season> {
  override fun map(responseReader: ResponseReader): GetAllDesignersBySeasonQuery.Season =
      GetAllDesignersBySeasonQuery.Season.invoke(responseReader)
}
