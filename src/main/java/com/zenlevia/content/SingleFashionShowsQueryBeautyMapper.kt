/*
 * Presents SingleFashionShowsQuery.Beauty.invoke as a ResponseFieldMapper; each map call simply
 * delegates with the given reader and the class stores nothing.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SingleFashionShowsQueryBeautyMapper : ResponseFieldMapper<SingleFashionShowsQuery.Beauty> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.Beauty {
    return SingleFashionShowsQuery.Beauty.invoke(responseReader)
  }
}
