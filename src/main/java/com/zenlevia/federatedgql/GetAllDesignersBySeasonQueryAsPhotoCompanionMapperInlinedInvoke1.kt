/*
 * Adapts the companion invoke of GetAllDesignersBySeasonQuery.AsPhoto to Apollo's
 * ResponseFieldMapper interface. map hands the reader straight to that invoke and returns its
 * result unchanged.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Maps a response onto [GetAllDesignersBySeasonQuery.AsPhoto].
 */
class GetAllDesignersBySeasonQueryAsPhotoCompanionMapperInlinedInvoke1 : ResponseFieldMapper<GetAllDesignersBySeasonQuery.AsPhoto> {
  override fun map(responseReader: ResponseReader) :
      GetAllDesignersBySeasonQuery.AsPhoto {
    return GetAllDesignersBySeasonQuery.AsPhoto.invoke(responseReader)
  }
}
