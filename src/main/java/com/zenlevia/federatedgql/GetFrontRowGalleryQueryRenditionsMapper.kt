/*
 * Field mapper that builds GetFrontRowGalleryQuery.Renditions by handing the response reader to
 * Renditions.invoke and returning it.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery.Renditions

class GetFrontRowGalleryQueryRenditionsMapper : ResponseFieldMapper<Renditions> {
  override fun map(responseReader: ResponseReader): Renditions = Renditions.invoke(responseReader)
}
