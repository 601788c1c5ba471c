/*
 * Singleton function object that turns a ResponseReader into a
 * GetAllSeasonsByDesignerQuery.Content by passing the reader straight to the Content constructor.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION", "DEPRECATION_ERROR")
internal object GetAllSeasonsByDesignerQuerySearchContentReader : Function1<com.apollographql.apollo.api.internal.ResponseReader, GetAllSeasonsByDesignerQuery.Content> {
  override fun invoke(reader: ResponseReader): GetAllSeasonsByDesignerQuery.Content = GetAllSeasonsByDesignerQuery.Content(reader)}
