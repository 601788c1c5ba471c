/*
 * Exposes Edge1.invoke as a function object that turns a ResponseReader into one
 * GetCollectionDetailQuery Edge1.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Edge1

internal object DetailsEdgeReader : Function1<ResponseReader, Edge1> {
  override fun invoke(reader: ResponseReader): Edge1  = Edge1.invoke(reader)
}
