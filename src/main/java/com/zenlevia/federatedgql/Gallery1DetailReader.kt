/*
 * Wraps Detail.invoke in a singleton function object, so Detail parsing can be passed as a reader
 * lambda.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Detail

internal object Gallery1DetailReader : (ResponseReader) -> Detail {
  override fun invoke(reader: ResponseReader): Detail = Detail.invoke(reader)
}
