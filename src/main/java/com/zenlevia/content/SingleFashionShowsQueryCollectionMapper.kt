/*
 * Presents SingleFashionShowsQuery.Collection.invoke as a ResponseFieldMapper for Apollo,
 * forwarding the reader on each map call and keeping no state.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SingleFashionShowsQueryCollectionMapper : ResponseFieldMapper<SingleFashionShowsQuery.Collection> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.Collection {
    return SingleFashionShowsQuery.Collection.invoke(responseReader)
  }
}
