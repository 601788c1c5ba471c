/*
 * ResponseFieldMapper that turns a ResponseReader into GetCollectionDetailQuery.Content by
 * delegating to Content.invoke, with the result statically typed as Content.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Content

class GetCollectionDetailQueryContentMapper : ResponseFieldMapper<Content> {
  public override fun map(responseReader: ResponseReader): Content  = Content.invoke(responseReader)
}
