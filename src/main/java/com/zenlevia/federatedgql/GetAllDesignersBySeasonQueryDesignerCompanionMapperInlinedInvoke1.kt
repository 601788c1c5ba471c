/*
 * Turns Designer's companion invoke into a ResponseFieldMapper. Every map call forwards its reader
 * to that invoke and returns the designer it builds.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Maps a response onto [GetAllDesignersBySeasonQuery.Designer].
 */
class GetAllDesignersBySeasonQueryDesignerCompanionMapperInlinedInvoke1 : ResponseFieldMapper<GetAllDesignersBySeasonQuery.Designer> {
  override fun map(responseReader: ResponseReader) :
      GetAllDesignersBySeasonQuery.Designer {
    return GetAllDesignersBySeasonQuery.Designer.invoke(responseReader)
  }
}
