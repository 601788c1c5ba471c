/*
 * Wraps Beauty.invoke in a singleton function object, so Beauty parsing can be passed as a reader
 * lambda.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Beauty

internal object Gallery1BeautyReader : (ResponseReader) -> Beauty {
  override fun invoke(reader: ResponseReader): Beauty = Beauty.invoke(reader)
}
