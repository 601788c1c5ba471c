/*
 * A stateless singleton function that reads the SeasonDetails fragment from a ResponseReader by
 * delegating to SeasonDetails' invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.SeasonDetails

internal object SeasonFragmentsSeasonDetailsReader : Function1<ResponseReader, SeasonDetails> {
  override fun invoke(reader: ResponseReader): SeasonDetails {
    return SeasonDetails.invoke(reader)
  }
}
