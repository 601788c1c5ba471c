/*
 * Exposes the SeasonDetails fragment parser as a plain function value, turning each ResponseReader
 * into a SeasonDetails.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.SeasonDetails

internal object SeasonDetailsReader: Function1<ResponseReader, SeasonDetails> {
  override fun invoke(reader: ResponseReader): SeasonDetails = SeasonDetails.invoke(reader)
}
