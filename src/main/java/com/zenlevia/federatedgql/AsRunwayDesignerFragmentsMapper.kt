/*
 * Adapts the Fragments type nested in the query's AsRunwayDesigner case to ResponseFieldMapper,
 * where map passes the reader straight to Fragments.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAllSeasonsByDesignerQuery.AsRunwayDesigner.Fragments

class AsRunwayDesignerFragmentsMapper : ResponseFieldMapper<Fragments> {
  override fun map(responseReader: ResponseReader): Fragments = Fragments.invoke(responseReader)
}
