/*
 * Turns a response reader into a Node; the mapper holds no state and leaves all field reading to
 * Node's constructor.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("DEPRECATION", "DEPRECATION_ERROR")
class NodeMapper : ResponseFieldMapper<GetAllSeasonsByDesignerQuery.Node?> {
  override fun map(responseReader: ResponseReader): GetAllSeasonsByDesignerQuery.Node? = GetAllSeasonsByDesignerQuery.Node(
      responseReader)
}
