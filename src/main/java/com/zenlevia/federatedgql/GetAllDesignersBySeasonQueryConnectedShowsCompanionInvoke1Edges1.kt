package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads one item of the edges list as an edge object.
 */
internal object GetAllDesignersBySeasonQueryConnectedShowsCompanionInvoke1Edges1 :
    Function1<ResponseReader.ListItemReader, GetAllDesignersBySeasonQuery.Edge> {
  /**
   * Called once per element of the edges list; each item is read as a nested object rather than a
   * scalar.
   */
  override fun invoke(reader: ResponseReader.ListItemReader) : GetAllDesignersBySeasonQuery.Edge {
    // Delegates the object's fields to the single-edge reader.
    return reader.readObject(GetAllDesignersBySeasonQueryConnectedShowsCompanionInvoke1Edges11)
  }
}
