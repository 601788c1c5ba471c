/*
 * Exposes Result parsing through the ResponseFieldMapper interface, handing the response reader
 * straight to Result.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery.Result

object ResultFieldMapper : ResponseFieldMapper<Result> {
  override fun map(responseReader: ResponseReader): Result = Result.invoke(responseReader)
}
