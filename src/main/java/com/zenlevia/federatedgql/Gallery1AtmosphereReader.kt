/*
 * Wraps Atmosphere.invoke in a singleton function object, so Atmosphere parsing can be handed over
 * as a reader lambda.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Atmosphere

internal object Gallery1AtmosphereReader : (ResponseReader) -> Atmosphere {
  override fun invoke(reader: ResponseReader): Atmosphere = Atmosphere.invoke(reader)
}
