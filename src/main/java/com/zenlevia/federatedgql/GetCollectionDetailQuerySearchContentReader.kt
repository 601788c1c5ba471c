/*
 * Function1 singleton that reads GetCollectionDetailQuery.Content from a ResponseReader by
 * forwarding the reader to Content.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetCollectionDetailQuerySearchContentReader : Function1<ResponseReader, GetCollectionDetailQuery.Content> {

  override fun invoke(reader: ResponseReader): GetCollectionDetailQuery.Content =
      GetCollectionDetailQuery.Content.invoke(reader)
}
