/*
 * A singleton function object that parses SeasonDetails from a ResponseReader by delegating to
 * SeasonDetails.invoke, usable wherever a function is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.SeasonDetails

internal object SeasonFragmentsSeasonDetailsReader : Function1<ResponseReader, SeasonDetails> {

  override fun invoke(reader: ResponseReader): SeasonDetails = SeasonDetails.invoke(reader)
}
