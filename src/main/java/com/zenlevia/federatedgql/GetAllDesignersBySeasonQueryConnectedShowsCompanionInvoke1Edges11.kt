/*
 * Reads one edge object by delegating to Edge.invoke. The edges list-item reader passes this
 * object to readObject for each element.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a single edge object.
 */
internal object GetAllDesignersBySeasonQueryConnectedShowsCompanionInvoke1Edges11 :
    Function1<ResponseReader, GetAllDesignersBySeasonQuery.Edge> {
  override fun invoke(reader: ResponseReader) : GetAllDesignersBySeasonQuery.Edge {
    return GetAllDesignersBySeasonQuery.Edge.invoke(reader)
  }
}
