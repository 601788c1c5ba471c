/*
 * Singleton function object that turns a ResponseReader into a
 * GetAllSeasonsByDesignerQuery.PromoImage by passing the reader straight to the PromoImage
 * constructor.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION", "DEPRECATION_ERROR")
internal object GetAllSeasonsByDesignerQueryNodePromoImageReader : Function1<com.apollographql.apollo.api.internal.ResponseReader, GetAllSeasonsByDesignerQuery.PromoImage> {
  override fun invoke(reader: ResponseReader): GetAllSeasonsByDesignerQuery.PromoImage = GetAllSeasonsByDesignerQuery.PromoImage(reader)}
