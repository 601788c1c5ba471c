/*
 * Builds a single result object from a reader via Result.invoke. The results list-item reader
 * hands this object to readObject for each element.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads a single result object.
 */
internal object GetAllDesignersBySeasonQueryContentCompanionInvoke1Results11 :
    Function1<ResponseReader, GetAllDesignersBySeasonQuery.Result> {
  override fun invoke(reader: ResponseReader) : GetAllDesignersBySeasonQuery.Result {
    return GetAllDesignersBySeasonQuery.Result.invoke(reader)
  }
}
