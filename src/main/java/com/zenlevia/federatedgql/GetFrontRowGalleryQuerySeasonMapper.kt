/*
 * Field mapper that builds GetFrontRowGalleryQuery.Season by handing the response reader to
 * Season.invoke and returning it.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery.Season

class GetFrontRowGalleryQuerySeasonMapper : ResponseFieldMapper<Season> {
  override fun map(responseReader: ResponseReader): Season = Season.invoke(responseReader)
}
