/*
 * Singleton function object that turns a ResponseReader into a GetAllSeasonsByDesignerQuery.Season
 * by passing the reader straight to the Season constructor.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION", "DEPRECATION_ERROR")
internal object GetAllSeasonsByDesignerQueryNodeSeasonReader : Function1<com.apollographql.apollo.api.internal.ResponseReader, GetAllSeasonsByDesignerQuery.Season> {
  override fun invoke(reader: ResponseReader): GetAllSeasonsByDesignerQuery.Season = GetAllSeasonsByDesignerQuery.Season(reader)}
