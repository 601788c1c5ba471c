/*
 * Wraps AsRunwayShow.invoke as a singleton Function1, usable wherever a
 * ResponseReader-to-AsRunwayShow function is needed.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery.AsRunwayShow

internal object AsRunwayShowObjectReader : Function1<ResponseReader, AsRunwayShow> {
  override fun invoke(reader: ResponseReader): AsRunwayShow = AsRunwayShow.invoke(reader)
}
