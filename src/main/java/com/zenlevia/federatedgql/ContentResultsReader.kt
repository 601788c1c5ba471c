/*
 * Reads one element of the results list by opening it as an object and building the Result with
 * ContentResultReader, so the return type allows null.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAllSeasonsByDesignerQuery.Result

internal object ContentResultsReader : Function1<ResponseReader.ListItemReader, Result?> {
  override fun invoke(reader: ResponseReader.ListItemReader): Result? =
      reader.readObject<Result> { reader ->
        ContentResultReader.invoke(reader)
      }
}
