/*
 * Adapts FrontRow's reader-based factory to Apollo's ResponseFieldMapper interface, so FrontRow
 * can be built wherever a field mapper is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.FrontRow

class FrontRowMapper : ResponseFieldMapper<FrontRow> {
  override fun map(responseReader: ResponseReader): FrontRow = FrontRow.invoke(responseReader)
}
