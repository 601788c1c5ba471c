/*
 * Singleton Function1 that builds the ConnectedShows object of a runway season from a
 * ResponseReader by delegating to ConnectedShows.invoke, with no reading of its own.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads the connected shows of a runway season.
 */
internal object GetAllDesignersBySeasonQueryAsRunwaySeasonCompanionInvoke1ConnectedShows1 :
    Function1<ResponseReader, GetAllDesignersBySeasonQuery.ConnectedShows> {
  override fun invoke(reader: ResponseReader) : GetAllDesignersBySeasonQuery.ConnectedShows {
    return GetAllDesignersBySeasonQuery.ConnectedShows.invoke(reader)
  }
}
