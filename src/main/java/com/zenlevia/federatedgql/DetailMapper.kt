/*
 * Adapts GetCollectionDetailQuery.Detail to Apollo's ResponseFieldMapper; map passes the reader
 * unchanged to Detail.invoke and returns its result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Detail

class DetailMapper : ResponseFieldMapper<Detail> {
  public override fun map(responseReader: ResponseReader): Detail  = Detail.invoke(responseReader)
}
