/*
 * Wraps GetCollectionDetailQuery.City.invoke as a typed ResponseFieldMapper, so a ResponseReader
 * maps straight to a City.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.City

class GetCollectionDetailQueryCityMapper : ResponseFieldMapper<City> {
  public override fun map(responseReader: ResponseReader): City  = City.invoke(responseReader)
}
