/*
 * Presents SingleFashionShowsQuery.City.invoke as a ResponseFieldMapper; each map call delegates
 * with the given reader and the class holds no fields.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SingleFashionShowsQueryCityMapper : ResponseFieldMapper<SingleFashionShowsQuery.City> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.City {
    return SingleFashionShowsQuery.City.invoke(responseReader)
  }
}
