/*
 * Adapts GetCollectionDetailQuery.Collection to Apollo's ResponseFieldMapper; map passes the
 * reader unchanged to Collection.invoke and returns its result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Collection

class CollectionMapper : ResponseFieldMapper<Collection> {
  public override fun map(responseReader: ResponseReader): Collection  = Collection.invoke(responseReader)
}
