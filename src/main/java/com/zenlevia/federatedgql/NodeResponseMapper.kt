/*
 * Wraps GetAllDesignersBySeasonQuery.Node's invoke in Apollo's ResponseFieldMapper interface, so a
 * mapper instance can read a Node from a ResponseReader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NodeResponseMapper : ResponseFieldMapper<GetAllDesignersBySeasonQuery.Node> {
  override fun map(responseReader: ResponseReader): GetAllDesignersBySeasonQuery.Node =
      GetAllDesignersBySeasonQuery.Node.invoke(responseReader)
}
