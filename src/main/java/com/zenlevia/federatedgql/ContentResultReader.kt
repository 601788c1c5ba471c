/*
 * Exposes Result.invoke as a singleton function object that builds one Result from an object
 * reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAllSeasonsByDesignerQuery.Result

internal object ContentResultReader : Function1<ResponseReader, Result> {
  override fun invoke(reader: ResponseReader): Result = Result.invoke(reader)
}
