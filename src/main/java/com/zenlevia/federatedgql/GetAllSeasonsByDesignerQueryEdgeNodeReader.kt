/*
 * Singleton function object that turns a ResponseReader into a GetAllSeasonsByDesignerQuery.Node
 * by passing the reader straight to the Node constructor.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION", "DEPRECATION_ERROR")
internal object GetAllSeasonsByDesignerQueryEdgeNodeReader : Function1<com.apollographql.apollo.api.internal.ResponseReader, GetAllSeasonsByDesignerQuery.Node> {
  override fun invoke(reader: ResponseReader): GetAllSeasonsByDesignerQuery.Node = GetAllSeasonsByDesignerQuery.Node(reader)}
