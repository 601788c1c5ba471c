/*
 * A stateless singleton function that reads a GetAllDesignersBySeasonQuery.Content from a
 * ResponseReader by delegating to Content's invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object SearchContentReader : Function1<ResponseReader, GetAllDesignersBySeasonQuery.Content> {
  override fun invoke(reader: ResponseReader): GetAllDesignersBySeasonQuery.Content {
    return GetAllDesignersBySeasonQuery.Content.invoke(reader)
  }
}
