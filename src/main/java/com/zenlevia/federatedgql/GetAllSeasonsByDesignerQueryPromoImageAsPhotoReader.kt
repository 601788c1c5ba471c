/*
 * Singleton function object that turns a ResponseReader into a
 * GetAllSeasonsByDesignerQuery.AsPhoto by passing the reader straight to the AsPhoto constructor.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION", "DEPRECATION_ERROR")
internal object GetAllSeasonsByDesignerQueryPromoImageAsPhotoReader : Function1<com.apollographql.apollo.api.internal.ResponseReader, GetAllSeasonsByDesignerQuery.AsPhoto> {
  override fun invoke(reader: ResponseReader): GetAllSeasonsByDesignerQuery.AsPhoto = GetAllSeasonsByDesignerQuery.AsPhoto(reader)}
