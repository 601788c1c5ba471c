/*
 * A stateless singleton that reads one GetAllDesignersBySeasonQuery.Node from a ResponseReader by
 * delegating to Node's invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object EdgeNodeReader : Function1<ResponseReader, GetAllDesignersBySeasonQuery.Node> {
  override fun invoke(reader: ResponseReader): GetAllDesignersBySeasonQuery.Node {
    return GetAllDesignersBySeasonQuery.Node.invoke(reader)
  }
}
