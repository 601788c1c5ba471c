/*
 * Singleton function from a response reader to AsRunwayDesigner, usable wherever a
 * (ResponseReader) -> AsRunwayDesigner lambda is expected; it is visible only inside this module.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION", "DEPRECATION_ERROR")
internal object ResultAsRunwayDesignerReader : Function1<com.apollographql.apollo.api.internal.ResponseReader, GetAllSeasonsByDesignerQuery.AsRunwayDesigner> {
  override fun invoke(reader: ResponseReader): GetAllSeasonsByDesignerQuery.AsRunwayDesigner = GetAllSeasonsByDesignerQuery.AsRunwayDesigner(reader)}
