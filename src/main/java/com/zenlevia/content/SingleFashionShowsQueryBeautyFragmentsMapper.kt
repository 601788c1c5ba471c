/*
 * Makes Beauty.Fragments readable through Apollo's ResponseFieldMapper interface; map forwards the
 * reader without reading anything itself, so where the reader is positioned decides what is
 * parsed, and instances hold no state.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SingleFashionShowsQueryBeautyFragmentsMapper :
    ResponseFieldMapper<SingleFashionShowsQuery.Beauty.Fragments> {
  /**
   * The result is whatever
   * Beauty.Fragments.invoke returns.
   */
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.Beauty.Fragments {
    return SingleFashionShowsQuery.Beauty.Fragments.invoke(responseReader)
  }
}
