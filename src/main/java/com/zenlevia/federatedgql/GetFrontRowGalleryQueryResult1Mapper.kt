/*
 * Field mapper that builds GetFrontRowGalleryQuery.Result1 by handing the response reader to
 * Result1.invoke and returning it.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery.Result1

class GetFrontRowGalleryQueryResult1Mapper : ResponseFieldMapper<Result1> {
  override fun map(responseReader: ResponseReader): Result1 = Result1.invoke(responseReader)
}
