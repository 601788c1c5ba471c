/*
 * Function object that reads a PhotoDetails fragment by passing the ResponseReader to
 * PhotoDetails.invoke, for places expecting a reader function.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.PhotoDetails

internal object Node1FragmentsPhotoDetailsReader : Function1<ResponseReader, PhotoDetails> {
  override fun invoke(reader: ResponseReader): PhotoDetails = PhotoDetails.invoke(reader)
}
