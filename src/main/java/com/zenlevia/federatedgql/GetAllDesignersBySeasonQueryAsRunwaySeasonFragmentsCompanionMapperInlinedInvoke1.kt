/*
 * Wraps the companion invoke of AsRunwaySeason.Fragments in a ResponseFieldMapper, so the fragment
 * holder can be built wherever a mapper instance is required.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Maps a response onto [GetAllDesignersBySeasonQuery.AsRunwaySeason.Fragments].
 */
class GetAllDesignersBySeasonQueryAsRunwaySeasonFragmentsCompanionMapperInlinedInvoke1 : ResponseFieldMapper<GetAllDesignersBySeasonQuery.AsRunwaySeason.Fragments> {
  override fun map(responseReader: ResponseReader) :
      GetAllDesignersBySeasonQuery.AsRunwaySeason.Fragments {
    // The whole result comes from the companion invoke. This class keeps no fields, so repeated or
    // shared use carries no state between calls.
    return GetAllDesignersBySeasonQuery.AsRunwaySeason.Fragments.invoke(responseReader)
  }
}
