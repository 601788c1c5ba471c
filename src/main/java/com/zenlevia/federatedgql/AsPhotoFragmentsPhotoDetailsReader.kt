/*
 * Exposes PhotoDetails.invoke as a singleton function object for places that take a
 * reader-to-PhotoDetails function.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.PhotoDetails

internal object AsPhotoFragmentsPhotoDetailsReader : Function1<ResponseReader, PhotoDetails> {
  override fun invoke(reader: ResponseReader): PhotoDetails = PhotoDetails.invoke(reader)
}
