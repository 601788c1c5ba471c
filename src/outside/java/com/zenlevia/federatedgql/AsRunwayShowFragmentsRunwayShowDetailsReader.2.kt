/*
 * Wraps the RunwayShowDetails fragment constructor as a Function1, so a ResponseReader can be
 * mapped to a RunwayShowDetails value.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.RunwayShowDetails

import kotlin.jvm.functions.Function1

private object AsRunwayShowFragmentsRunwayShowDetailsReader : Function1<ResponseReader,
    RunwayShowDetails> {
  /**
   * Holds no state, so each call just builds a new RunwayShowDetails.
   */
  override fun invoke(reader: ResponseReader): RunwayShowDetails = RunwayShowDetails(reader =
      reader)
}
