/*
 * Reads one list element as an object, handing its nested reader to ContentResultsItemReader to
 * build the Result1.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ContentResultsListReader : Function1<ResponseReader.ListItemReader, GetFrontRowGalleryQuery.Result1> {
  override fun invoke(reader: ResponseReader.ListItemReader): GetFrontRowGalleryQuery.Result1 = reader.readObject(ContentResultsItemReader)
}
