/*
 * Exposes Renditions parsing through the ResponseFieldMapper interface, handing the response
 * reader straight to Renditions.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery.Renditions

object RenditionsFieldMapper : ResponseFieldMapper<Renditions> {
  override fun map(responseReader: ResponseReader): Renditions = Renditions.invoke(responseReader)
}
