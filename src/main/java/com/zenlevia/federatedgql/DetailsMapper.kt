/*
 * Adapts GetCollectionDetailQuery.Details to Apollo's ResponseFieldMapper; map passes the reader
 * unchanged to Details.invoke and returns its result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Details

class DetailsMapper : ResponseFieldMapper<Details> {
  public override fun map(responseReader: ResponseReader): Details  = Details.invoke(responseReader)
}
