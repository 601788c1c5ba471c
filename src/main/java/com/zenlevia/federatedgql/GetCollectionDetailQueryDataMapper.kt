/*
 * Maps a response reader into GetCollectionDetailQuery.Data by forwarding it to Data.invoke,
 * exposing that parsing as a ResponseFieldMapper.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Data

class GetCollectionDetailQueryDataMapper : ResponseFieldMapper<Data> {
  public override fun map(responseReader: ResponseReader): Data  = Data.invoke(responseReader)
}
