/*
 * Maps a response reader to the query's top-level Data object, leaving all field reading to Data's
 * constructor.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("DEPRECATION", "DEPRECATION_ERROR")
class DataMapper : ResponseFieldMapper<GetAllSeasonsByDesignerQuery.Data?> {
  override fun map(responseReader: ResponseReader): GetAllSeasonsByDesignerQuery.Data? = GetAllSeasonsByDesignerQuery.Data(
      responseReader)
}
