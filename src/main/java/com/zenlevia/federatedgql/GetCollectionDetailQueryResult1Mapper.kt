/*
 * Parses GetCollectionDetailQuery.Result1 through its invoke, but the mapper is typed Any?, so
 * callers receive an untyped value to cast.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetCollectionDetailQueryResult1Mapper : ResponseFieldMapper<Any?> {

  override fun map(responseReader: ResponseReader): Any? = GetCollectionDetailQuery.Result1.invoke(responseReader)

}
