/*
 * ResponseFieldMapper typed Any? that hands the reader to GetCollectionDetailQuery.Search.invoke,
 * leaving the cast to Search to the caller.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetCollectionDetailQuerySearchMapper : ResponseFieldMapper<Any?> {

  override fun map(responseReader: ResponseReader): Any? = GetCollectionDetailQuery.Search.invoke(responseReader)

}
