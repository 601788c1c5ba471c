/*
 * Wraps the invoke of GetAllDesignersBySeasonQuery.Season.Fragments in Apollo's
 * ResponseFieldMapper interface, so a mapper instance can read a Season's fragment holder from a
 * ResponseReader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SeasonFragmentsResponseMapper :
    ResponseFieldMapper<GetAllDesignersBySeasonQuery.Season.Fragments> {
  override fun map(responseReader: ResponseReader): GetAllDesignersBySeasonQuery.Season.Fragments =
      GetAllDesignersBySeasonQuery.Season.Fragments.invoke(responseReader)
}
