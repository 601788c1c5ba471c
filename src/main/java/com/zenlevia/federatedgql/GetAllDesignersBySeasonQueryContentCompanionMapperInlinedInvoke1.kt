/*
 * Makes the companion invoke of GetAllDesignersBySeasonQuery.Content usable as a
 * ResponseFieldMapper. map forwards the reader and returns the built Content unchanged.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Maps a response onto [GetAllDesignersBySeasonQuery.Content].
 */
class GetAllDesignersBySeasonQueryContentCompanionMapperInlinedInvoke1 : ResponseFieldMapper<GetAllDesignersBySeasonQuery.Content> {
  override fun map(responseReader: ResponseReader) :
      GetAllDesignersBySeasonQuery.Content {
    return GetAllDesignersBySeasonQuery.Content.invoke(responseReader)
  }
}
