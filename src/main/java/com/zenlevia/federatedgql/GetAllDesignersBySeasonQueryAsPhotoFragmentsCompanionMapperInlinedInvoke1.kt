/*
 * Exposes the Fragments holder of AsPhoto as a ResponseFieldMapper, and map forwards the reader to
 * that companion invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Maps a response onto [GetAllDesignersBySeasonQuery.AsPhoto.Fragments].
 */
class GetAllDesignersBySeasonQueryAsPhotoFragmentsCompanionMapperInlinedInvoke1 : ResponseFieldMapper<GetAllDesignersBySeasonQuery.AsPhoto.Fragments> {
  override fun map(responseReader: ResponseReader) :
      GetAllDesignersBySeasonQuery.AsPhoto.Fragments {
    // The fields are read by invoke, not here. The mapper holds no state, so one instance can
    // serve any number of map calls.
    return GetAllDesignersBySeasonQuery.AsPhoto.Fragments.invoke(responseReader)
  }
}
