/*
 * Adapts Main's reader-based factory to Apollo's ResponseFieldMapper interface, so Main can be
 * built wherever a field mapper is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Main

class MainMapper : ResponseFieldMapper<Main> {
  override fun map(responseReader: ResponseReader): Main = Main.invoke(responseReader)
}
