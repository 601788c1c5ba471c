/*
 * Field mapper that builds GetFrontRowGalleryQuery.Search by handing the response reader to
 * Search.invoke and returning it.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery.Search

class GetFrontRowGalleryQuerySearchMapper : ResponseFieldMapper<Search> {
  override fun map(responseReader: ResponseReader): Search = Search.invoke(responseReader)
}
