/*
 * Wraps the PhotoDetails fragment constructor as a Function1, so a ResponseReader can be mapped to
 * a PhotoDetails value.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.PhotoDetails

import kotlin.jvm.functions.Function1

private object AsPhotoFragmentsPhotoDetailsReader : Function1<ResponseReader, PhotoDetails> {
  /**
   * Holds no state, so each call just builds a new PhotoDetails.
   */
  override fun invoke(reader: ResponseReader): PhotoDetails = PhotoDetails(reader = reader)
}
