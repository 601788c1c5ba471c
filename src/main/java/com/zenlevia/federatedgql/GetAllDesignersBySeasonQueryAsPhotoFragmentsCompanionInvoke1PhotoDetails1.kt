/*
 * Wraps PhotoDetails.invoke as a singleton Function1 over ResponseReader, so the fragment reader
 * can be passed as a value. It adds no logic.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.PhotoDetails

/**
 * Reads the [PhotoDetails] fragment of a photo.
 */
internal object GetAllDesignersBySeasonQueryAsPhotoFragmentsCompanionInvoke1PhotoDetails1 :
    Function1<ResponseReader, PhotoDetails> {
  override fun invoke(reader: ResponseReader) : PhotoDetails {
    return PhotoDetails.invoke(reader)
  }
}
