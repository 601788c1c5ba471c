/*
 * Exposes Items.invoke as a function object that turns a ResponseReader into a
 * GetCollectionDetailQuery Items value.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Items

internal object CollectionItemsReader : Function1<ResponseReader, Items> {
  override fun invoke(reader: ResponseReader): Items  = Items.invoke(reader)
}
