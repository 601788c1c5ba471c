/*
 * Wraps the RunwayShowDetails fragment constructor as a function value that builds one fragment
 * from a given ResponseReader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.RunwayShowDetails

internal object AsRunwayShowFragmentsRunwayShowDetailsReader : Function1<ResponseReader, RunwayShowDetails> {
  override fun invoke(reader: ResponseReader): RunwayShowDetails = RunwayShowDetails(reader)
}
