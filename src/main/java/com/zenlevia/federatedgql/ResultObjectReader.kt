/*
 * Wraps Result.invoke as a function object, so ItemResultsReader can parse each nested list entry.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery.Result

internal object ResultObjectReader : (ResponseReader) -> Result {
  override fun invoke(reader: ResponseReader): Result = Result.invoke(reader)
}
