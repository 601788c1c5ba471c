/*
 * Exposes RunwayShowDetails' invoke as a plain one-argument function, so it can be passed wherever
 * a reader-to-RunwayShowDetails function is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.RunwayShowDetails

internal object AsRunwayShowRunwayShowDetailsReader : Function1<ResponseReader, RunwayShowDetails> {
  override fun invoke(reader: ResponseReader): RunwayShowDetails = RunwayShowDetails.invoke(reader)
}
