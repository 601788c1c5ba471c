/*
 * Typed ResponseFieldMapper that produces GetCollectionDetailQuery.Items by forwarding the
 * ResponseReader to the Items companion invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Items

class GetCollectionDetailQueryItemsMapper : ResponseFieldMapper<Items> {
  override fun map(responseReader: ResponseReader): Items = Items.invoke(responseReader)
}
