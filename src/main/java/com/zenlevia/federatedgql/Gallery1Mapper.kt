/*
 * Adapts Gallery1's reader-based factory to Apollo's ResponseFieldMapper interface, so Gallery1
 * can be built wherever a field mapper is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Gallery1

class Gallery1Mapper : ResponseFieldMapper<Gallery1> {
  override fun map(responseReader: ResponseReader): Gallery1 = Gallery1.invoke(responseReader)
}
