/*
 * Exposes DesignerDetails.invoke as a function object for the Designer case and behaves the same
 * as AsRunwayDesignerFragmentsDesignerDetailsReader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.DesignerDetails

internal object DesignerFragmentsDesignerDetailsReader : Function1<ResponseReader, DesignerDetails> {
  override fun invoke(reader: ResponseReader): DesignerDetails = DesignerDetails.invoke(reader)
}
