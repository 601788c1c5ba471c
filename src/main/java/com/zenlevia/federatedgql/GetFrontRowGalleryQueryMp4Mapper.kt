/*
 * Field mapper that builds GetFrontRowGalleryQuery.Mp4 by handing the response reader to
 * Mp4.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery.Mp4

class GetFrontRowGalleryQueryMp4Mapper : ResponseFieldMapper<Mp4> {
  override fun map(responseReader: ResponseReader): Mp4 = Mp4.invoke(responseReader)
}
