/*
 * Wraps the PhotoDetails fragment's companion parser as a plain ResponseReader function for use
 * wherever a reader lambda is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.PhotoDetails

internal object AsPhotoFragmentsPhotoDetailsReader : Function1<ResponseReader, PhotoDetails> {
  override fun invoke(reader: ResponseReader): PhotoDetails = PhotoDetails.Companion.invoke(reader)
}
