/*
 * Parses a RunwayShowDetails fragment as a function value usable wherever a reader-to-object
 * function is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.RunwayShowDetails

internal object RunwayShowDetailsReader : (ResponseReader) -> RunwayShowDetails {
  override fun invoke(reader: ResponseReader): RunwayShowDetails = RunwayShowDetails.invoke(reader)
}
