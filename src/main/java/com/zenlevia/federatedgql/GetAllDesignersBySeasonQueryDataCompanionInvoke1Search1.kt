/*
 * Singleton Function1 that builds the search object of the query data from a ResponseReader
 * through Search.invoke, adding nothing of its own.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads the search object of the query data.
 */
internal object GetAllDesignersBySeasonQueryDataCompanionInvoke1Search1 :
    Function1<ResponseReader, GetAllDesignersBySeasonQuery.Search> {
  override fun invoke(reader: ResponseReader) : GetAllDesignersBySeasonQuery.Search {
    return GetAllDesignersBySeasonQuery.Search.invoke(reader)
  }
}
