/*
 * Adapts AsRunwayDesigner to Apollo's ResponseFieldMapper, where map reads nothing itself and
 * hands the whole reader to AsRunwayDesigner.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAllSeasonsByDesignerQuery.AsRunwayDesigner

class AsRunwayDesignerMapper : ResponseFieldMapper<AsRunwayDesigner> {
  override fun map(responseReader: ResponseReader): AsRunwayDesigner =
      AsRunwayDesigner.invoke(responseReader)
}
