/*
 * Wraps AsRunwayShow.invoke as a function object, so AsRunwayShow parsing can be passed wherever a
 * reader lambda is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery.AsRunwayShow

internal object AsRunwayShowReader : (ResponseReader) -> AsRunwayShow {
  override fun invoke(reader: ResponseReader): AsRunwayShow = AsRunwayShow.invoke(reader)
}
