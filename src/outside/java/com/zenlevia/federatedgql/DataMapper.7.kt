/*
 * Serves as Apollo's ResponseFieldMapper for the query's top-level Data, forwarding the reader to
 * GetCollectionDetailQuery.Data and returning it untyped.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<Any?> {

  override fun map(responseReader: ResponseReader): Any? = GetCollectionDetailQuery.Data.invoke(responseReader)

}
