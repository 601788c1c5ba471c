/*
 * Singleton Function1 that turns a ResponseReader into a SeasonDetails fragment by calling
 * SeasonDetails.invoke on the same reader and returning the result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.SeasonDetails

/**
 * Reads the [SeasonDetails] fragment of a runway season.
 */
internal object GetAllDesignersBySeasonQueryAsRunwaySeasonFragmentsCompanionInvoke1SeasonDetails1 :
    Function1<ResponseReader, SeasonDetails> {
  override fun invoke(reader: ResponseReader) : SeasonDetails {
    return SeasonDetails.invoke(reader)
  }
}
