/*
 * Presents SingleFashionShowsQuery.Brand.invoke as a ResponseFieldMapper; map delegates with the
 * same reader and nothing is stored between calls.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SingleFashionShowsQueryBrandMapper : ResponseFieldMapper<SingleFashionShowsQuery.Brand> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.Brand {
    return SingleFashionShowsQuery.Brand.invoke(responseReader)
  }
}
