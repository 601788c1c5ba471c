package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads one item of the results list as a result object.
 */
internal object GetAllDesignersBySeasonQueryContentCompanionInvoke1Results1 :
    Function1<ResponseReader.ListItemReader, GetAllDesignersBySeasonQuery.Result> {
  /**
   * Called once per element of the results list, reading each item as a nested object.
   */
  override fun invoke(reader: ResponseReader.ListItemReader) : GetAllDesignersBySeasonQuery.Result {
    // Field reading is left to the single-result reader.
    return reader.readObject(GetAllDesignersBySeasonQueryContentCompanionInvoke1Results11)
  }
}
