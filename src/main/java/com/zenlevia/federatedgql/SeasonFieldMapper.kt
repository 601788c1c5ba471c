/*
 * Exposes Season parsing through the ResponseFieldMapper interface, handing the response reader
 * straight to Season.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery.Season

object SeasonFieldMapper : ResponseFieldMapper<Season> {
  override fun map(responseReader: ResponseReader): Season = Season.invoke(responseReader)
}
