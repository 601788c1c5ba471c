/*
 * Lets the companion invoke of Designer.Fragments serve as an Apollo ResponseFieldMapper, so a
 * designer's fragment holder can be mapped through the mapper interface.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Maps a response onto [GetAllDesignersBySeasonQuery.Designer.Fragments].
 */
class GetAllDesignersBySeasonQueryDesignerFragmentsCompanionMapperInlinedInvoke1 : ResponseFieldMapper<GetAllDesignersBySeasonQuery.Designer.Fragments> {
  override fun map(responseReader: ResponseReader) :
      GetAllDesignersBySeasonQuery.Designer.Fragments {
    // The result comes straight from the companion invoke. The class holds no state, so one
    // instance can be reused for any number of readers.
    return GetAllDesignersBySeasonQuery.Designer.Fragments.invoke(responseReader)
  }
}
