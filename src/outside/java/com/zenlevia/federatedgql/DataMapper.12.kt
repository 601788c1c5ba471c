/*
 * Adapts GetLatestShowsQuery.Data parsing to the ResponseFieldMapper interface by handing the
 * whole reader to Data.invoke, keeping no state of its own.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<GetLatestShowsQuery.Data> {
  override fun map(responseReader: ResponseReader): GetLatestShowsQuery.Data = GetLatestShowsQuery.Data.invoke(responseReader)
}
