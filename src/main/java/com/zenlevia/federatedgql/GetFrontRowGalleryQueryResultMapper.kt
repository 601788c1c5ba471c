/*
 * Field mapper that builds GetFrontRowGalleryQuery.Result by handing the response reader to
 * Result.invoke and returning it.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery.Result

class GetFrontRowGalleryQueryResultMapper : ResponseFieldMapper<Result> {
  override fun map(responseReader: ResponseReader): Result = Result.invoke(responseReader)
}
