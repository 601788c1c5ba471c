/*
 * Wraps GetAllDesignersBySeasonQuery.Result's invoke in Apollo's ResponseFieldMapper interface, so
 * a mapper instance can read a Result from a ResponseReader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ResultResponseMapper : ResponseFieldMapper<GetAllDesignersBySeasonQuery.Result> {
  override fun map(responseReader: ResponseReader): GetAllDesignersBySeasonQuery.Result =
      GetAllDesignersBySeasonQuery.Result.invoke(responseReader)
}
