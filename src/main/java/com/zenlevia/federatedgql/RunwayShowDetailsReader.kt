/*
 * Acts as a singleton function value that builds the RunwayShowDetails fragment from a response
 * reader via RunwayShowDetails.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.RunwayShowDetails

internal object RunwayShowDetailsReader : (ResponseReader) -> RunwayShowDetails {
    override operator fun invoke(reader: ResponseReader): RunwayShowDetails {
        return RunwayShowDetails.invoke(reader)
    }
}
