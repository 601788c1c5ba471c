/*
 * Wraps the DesignerDetails fragment constructor as a Function1, so a ResponseReader can be mapped
 * to a DesignerDetails value.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.DesignerDetails

import kotlin.jvm.functions.Function1

private object DesignerFragmentsDesignerDetailsReader : Function1<ResponseReader, DesignerDetails>
    {
  /**
   * Holds no state, so each call just builds a new DesignerDetails.
   */
  override fun invoke(reader: ResponseReader): DesignerDetails = DesignerDetails(reader = reader)
}
