/*
 * A stateless singleton function that reads a GetAllDesignersBySeasonQuery.Season from a
 * ResponseReader by delegating to Season's invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object NodeSeasonReader : Function1<ResponseReader, GetAllDesignersBySeasonQuery.Season> {
  override fun invoke(reader: ResponseReader): GetAllDesignersBySeasonQuery.Season {
    return GetAllDesignersBySeasonQuery.Season.invoke(reader)
  }
}
