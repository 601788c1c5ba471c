/*
 * Wraps Atmosphere.invoke as a function object, so Atmosphere parsing can be passed wherever a
 * reader lambda is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery.Atmosphere

internal object AtmosphereReader : (ResponseReader) -> Atmosphere {
  override fun invoke(reader: ResponseReader): Atmosphere = Atmosphere.invoke(reader)
}
