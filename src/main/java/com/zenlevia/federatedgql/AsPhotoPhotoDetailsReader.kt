/*
 * Exposes PhotoDetails' invoke as a plain one-argument function, so it can be passed wherever a
 * reader-to-PhotoDetails function is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.PhotoDetails

internal object AsPhotoPhotoDetailsReader : Function1<ResponseReader, PhotoDetails> {
  override fun invoke(reader: ResponseReader): PhotoDetails = PhotoDetails.invoke(reader)
}
