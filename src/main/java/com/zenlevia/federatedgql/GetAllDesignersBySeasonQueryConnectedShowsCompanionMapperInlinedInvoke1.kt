/*
 * Adapts ConnectedShows' companion invoke to Apollo's ResponseFieldMapper, and map returns
 * whatever that invoke builds from the reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Maps a response onto [GetAllDesignersBySeasonQuery.ConnectedShows].
 */
class GetAllDesignersBySeasonQueryConnectedShowsCompanionMapperInlinedInvoke1 : ResponseFieldMapper<GetAllDesignersBySeasonQuery.ConnectedShows> {
  override fun map(responseReader: ResponseReader) :
      GetAllDesignersBySeasonQuery.ConnectedShows {
    // The reader is passed on untouched. Reading the edges list, and what happens when it is empty
    // or missing, is left to invoke.
    return GetAllDesignersBySeasonQuery.ConnectedShows.invoke(responseReader)
  }
}
