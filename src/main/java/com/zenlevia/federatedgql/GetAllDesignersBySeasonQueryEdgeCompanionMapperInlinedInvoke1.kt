/*
 * Adapts Edge's companion invoke to ResponseFieldMapper. map gives the reader to that invoke and
 * returns the resulting edge without change.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Maps a response onto [GetAllDesignersBySeasonQuery.Edge].
 */
class GetAllDesignersBySeasonQueryEdgeCompanionMapperInlinedInvoke1 : ResponseFieldMapper<GetAllDesignersBySeasonQuery.Edge> {
  override fun map(responseReader: ResponseReader) :
      GetAllDesignersBySeasonQuery.Edge {
    return GetAllDesignersBySeasonQuery.Edge.invoke(responseReader)
  }
}
