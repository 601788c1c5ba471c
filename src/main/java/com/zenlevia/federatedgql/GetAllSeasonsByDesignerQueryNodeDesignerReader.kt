/*
 * Singleton function object that turns a ResponseReader into a
 * GetAllSeasonsByDesignerQuery.Designer by passing the reader straight to the Designer
 * constructor.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION", "DEPRECATION_ERROR")
internal object GetAllSeasonsByDesignerQueryNodeDesignerReader : Function1<com.apollographql.apollo.api.internal.ResponseReader, GetAllSeasonsByDesignerQuery.Designer> {
  override fun invoke(reader: ResponseReader): GetAllSeasonsByDesignerQuery.Designer = GetAllSeasonsByDesignerQuery.Designer(reader)}
