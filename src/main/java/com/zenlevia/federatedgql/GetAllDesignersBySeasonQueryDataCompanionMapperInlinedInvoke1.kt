/*
 * Adapts the companion invoke of GetAllDesignersBySeasonQuery.Data to ResponseFieldMapper. map
 * passes the reader through and returns the resulting Data as it is.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Maps a response onto [GetAllDesignersBySeasonQuery.Data].
 */
class GetAllDesignersBySeasonQueryDataCompanionMapperInlinedInvoke1 : ResponseFieldMapper<GetAllDesignersBySeasonQuery.Data> {
  override fun map(responseReader: ResponseReader) :
      GetAllDesignersBySeasonQuery.Data {
    return GetAllDesignersBySeasonQuery.Data.invoke(responseReader)
  }
}
