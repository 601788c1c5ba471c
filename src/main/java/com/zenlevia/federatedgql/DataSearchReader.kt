/*
 * Exposes Search.invoke as a singleton function object that turns a reader into a Search.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAllSeasonsByDesignerQuery.Search

internal object DataSearchReader : Function1<ResponseReader, Search> {
  override fun invoke(reader: ResponseReader): Search = Search.invoke(reader)
}
