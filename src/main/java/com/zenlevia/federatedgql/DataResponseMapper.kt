/*
 * Wraps GetAllDesignersBySeasonQuery.Data's invoke in Apollo's ResponseFieldMapper interface, so
 * the whole query response is read from a ResponseReader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataResponseMapper : ResponseFieldMapper<GetAllDesignersBySeasonQuery.Data> {
  override fun map(responseReader: ResponseReader): GetAllDesignersBySeasonQuery.Data =
      GetAllDesignersBySeasonQuery.Data.invoke(responseReader)
}
