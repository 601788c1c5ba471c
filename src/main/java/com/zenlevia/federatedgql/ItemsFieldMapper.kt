/*
 * Exposes Items parsing through the ResponseFieldMapper interface, handing the response reader
 * straight to Items.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery.Items

object ItemsFieldMapper : ResponseFieldMapper<Items> {
  override fun map(responseReader: ResponseReader): Items = Items.invoke(responseReader)
}
