/*
 * Wraps Collection.invoke in a singleton function object, so Collection parsing can be handed over
 * as a reader lambda.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Collection

internal object Gallery1CollectionReader : (ResponseReader) -> Collection {
  override fun invoke(reader: ResponseReader): Collection = Collection.invoke(reader)
}
