/*
 * Singleton Function1 over ResponseReader that reads a designer's DesignerDetails fragment by
 * returning DesignerDetails.invoke on the same reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.DesignerDetails

/**
 * Reads the [DesignerDetails] fragment of a designer.
 */
internal object GetAllDesignersBySeasonQueryDesignerFragmentsCompanionInvoke1DesignerDetails1 :
    Function1<ResponseReader, DesignerDetails> {
  override fun invoke(reader: ResponseReader) : DesignerDetails {
    return DesignerDetails.invoke(reader)
  }
}
