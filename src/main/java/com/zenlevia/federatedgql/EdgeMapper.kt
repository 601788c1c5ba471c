/*
 * Turns a response reader into an Edge by passing the reader straight to Edge's constructor, which
 * reads the fields itself.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("DEPRECATION", "DEPRECATION_ERROR")
class EdgeMapper : ResponseFieldMapper<GetAllSeasonsByDesignerQuery.Edge?> {
  /**
   * The return type allows null, but this body always builds a new Edge.
   */
  override fun map(responseReader: ResponseReader): GetAllSeasonsByDesignerQuery.Edge? = GetAllSeasonsByDesignerQuery.Edge(
      responseReader)
}
