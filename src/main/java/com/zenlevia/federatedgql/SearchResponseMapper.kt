/*
 * Wraps GetAllDesignersBySeasonQuery.Search's invoke in Apollo's ResponseFieldMapper interface, so
 * a mapper instance can read a Search from a ResponseReader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SearchResponseMapper : ResponseFieldMapper<GetAllDesignersBySeasonQuery.Search> {
  override fun map(responseReader: ResponseReader): GetAllDesignersBySeasonQuery.Search =
      GetAllDesignersBySeasonQuery.Search.invoke(responseReader)
}
