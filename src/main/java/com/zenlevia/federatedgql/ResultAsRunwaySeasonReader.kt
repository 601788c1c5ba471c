/*
 * A stateless singleton function that reads a GetAllDesignersBySeasonQuery.AsRunwaySeason from a
 * ResponseReader, delegating the work to AsRunwaySeason's invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ResultAsRunwaySeasonReader :
    Function1<ResponseReader, GetAllDesignersBySeasonQuery.AsRunwaySeason> {
  override fun invoke(reader: ResponseReader): GetAllDesignersBySeasonQuery.AsRunwaySeason {
    return GetAllDesignersBySeasonQuery.AsRunwaySeason.invoke(reader)
  }
}
