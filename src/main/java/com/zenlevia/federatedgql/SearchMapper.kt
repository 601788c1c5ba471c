/*
 * Maps a response reader to a Search object; Search's constructor does all the parsing, and the
 * mapper keeps no state between calls.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("DEPRECATION", "DEPRECATION_ERROR")
class SearchMapper : ResponseFieldMapper<GetAllSeasonsByDesignerQuery.Search?> {
  override fun map(responseReader: ResponseReader): GetAllSeasonsByDesignerQuery.Search? = GetAllSeasonsByDesignerQuery.Search(
      responseReader)
}
