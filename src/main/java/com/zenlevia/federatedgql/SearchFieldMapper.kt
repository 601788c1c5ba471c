/*
 * Exposes Search parsing through the ResponseFieldMapper interface, handing the response reader
 * straight to Search.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery.Search

object SearchFieldMapper : ResponseFieldMapper<Search> {
  override fun map(responseReader: ResponseReader): Search = Search.invoke(responseReader)
}
