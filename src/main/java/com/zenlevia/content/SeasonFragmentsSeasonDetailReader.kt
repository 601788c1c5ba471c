/*
 * Stateless singleton function that builds a SeasonDetail fragment from a ResponseReader by
 * passing the reader straight to SeasonDetail.invoke.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.content.fragment.SeasonDetail

internal object SeasonFragmentsSeasonDetailReader : Function1<ResponseReader, SeasonDetail> {
  override operator fun invoke(reader: ResponseReader): SeasonDetail =
      SeasonDetail.invoke(reader)
}
