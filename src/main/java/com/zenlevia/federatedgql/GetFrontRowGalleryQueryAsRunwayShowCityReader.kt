/*
 * Builds GetFrontRowGalleryQuery.City by passing the response reader to City.invoke. It is
 * internal to its module.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetFrontRowGalleryQueryAsRunwayShowCityReader : Function1<ResponseReader, GetFrontRowGalleryQuery.City> {
  override fun invoke(reader: ResponseReader): GetFrontRowGalleryQuery.City = GetFrontRowGalleryQuery.City.invoke(reader)
}
