/*
 * Exposes Content.Fragments' companion invoke through Apollo's ResponseFieldMapper, so the
 * content's fragment holder can be produced by a mapper instance.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Maps a response onto [GetAllDesignersBySeasonQuery.Content.Fragments].
 */
class GetAllDesignersBySeasonQueryContentFragmentsCompanionMapperInlinedInvoke1 : ResponseFieldMapper<GetAllDesignersBySeasonQuery.Content.Fragments> {
  override fun map(responseReader: ResponseReader) :
      GetAllDesignersBySeasonQuery.Content.Fragments {
    // This is a direct delegation. The mapper adds no checks or fields of its own, so its
    // behaviour matches calling the companion invoke directly.
    return GetAllDesignersBySeasonQuery.Content.Fragments.invoke(responseReader)
  }
}
