/*
 * Presents AsRunwaySeason's companion invoke as a ResponseFieldMapper for code that expects
 * Apollo's mapper interface rather than a function.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Maps a response onto [GetAllDesignersBySeasonQuery.AsRunwaySeason].
 */
class GetAllDesignersBySeasonQueryAsRunwaySeasonCompanionMapperInlinedInvoke1 : ResponseFieldMapper<GetAllDesignersBySeasonQuery.AsRunwaySeason> {
  override fun map(responseReader: ResponseReader) :
      GetAllDesignersBySeasonQuery.AsRunwaySeason {
    // This is a pure pass-through: any failure from reading the response comes from invoke itself.
    return GetAllDesignersBySeasonQuery.AsRunwaySeason.invoke(responseReader)
  }
}
