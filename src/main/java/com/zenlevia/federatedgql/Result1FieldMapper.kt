/*
 * Exposes Result1 parsing through the ResponseFieldMapper interface, handing the response reader
 * straight to Result1.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery.Result1

object Result1FieldMapper : ResponseFieldMapper<Result1> {
  override fun map(responseReader: ResponseReader): Result1 = Result1.invoke(responseReader)
}
