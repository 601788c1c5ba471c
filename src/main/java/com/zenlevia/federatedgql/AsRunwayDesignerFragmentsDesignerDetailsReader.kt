/*
 * Exposes DesignerDetails.invoke as a singleton function object for callers that take a
 * reader-to-DesignerDetails function rather than a mapper.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.DesignerDetails

internal object AsRunwayDesignerFragmentsDesignerDetailsReader :
    Function1<ResponseReader, DesignerDetails> {
  override fun invoke(reader: ResponseReader): DesignerDetails = DesignerDetails.invoke(reader)
}
