/*
 * Maps a response reader to a Result by handing it to Result's constructor; one stateless mapper
 * instance can serve any number of reads.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("DEPRECATION", "DEPRECATION_ERROR")
class ResultMapper : ResponseFieldMapper<GetAllSeasonsByDesignerQuery.Result?> {
  override fun map(responseReader: ResponseReader): GetAllSeasonsByDesignerQuery.Result? = GetAllSeasonsByDesignerQuery.Result(
      responseReader)
}
