/*
 * Exposes Mp4 parsing through the ResponseFieldMapper interface, handing the response reader
 * straight to Mp4.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery.Mp4

object Mp4FieldMapper : ResponseFieldMapper<Mp4> {
  override fun map(responseReader: ResponseReader): Mp4 = Mp4.invoke(responseReader)
}
