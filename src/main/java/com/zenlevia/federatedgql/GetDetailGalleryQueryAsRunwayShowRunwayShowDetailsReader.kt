/*
 * Function object that reads the shared RunwayShowDetails fragment by passing the reader to
 * RunwayShowDetails.invoke, usable wherever a reader lambda is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.RunwayShowDetails

internal object GetDetailGalleryQueryAsRunwayShowRunwayShowDetailsReader : Function1<ResponseReader,
    RunwayShowDetails> {
  public override fun invoke(reader: ResponseReader): RunwayShowDetails =
      RunwayShowDetails.invoke(reader)
}
