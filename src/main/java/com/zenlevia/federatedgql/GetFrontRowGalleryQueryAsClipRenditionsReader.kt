/*
 * Builds GetFrontRowGalleryQuery.Renditions by passing the response reader to Renditions.invoke.
 * Being internal, it is visible only within its module.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetFrontRowGalleryQueryAsClipRenditionsReader : Function1<ResponseReader, GetFrontRowGalleryQuery.Renditions> {
  override fun invoke(reader: ResponseReader): GetFrontRowGalleryQuery.Renditions = GetFrontRowGalleryQuery.Renditions.invoke(reader)
}
