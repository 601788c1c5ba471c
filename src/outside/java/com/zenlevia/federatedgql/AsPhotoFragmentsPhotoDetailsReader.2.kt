/*
 * Wraps the PhotoDetails fragment constructor as a function value that builds one PhotoDetails
 * from a given ResponseReader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.PhotoDetails

internal object AsPhotoFragmentsPhotoDetailsReader : Function1<ResponseReader, PhotoDetails> {
  override fun invoke(reader: ResponseReader): PhotoDetails = PhotoDetails(reader)
}
