/*
 * Function object that reads the shared PhotoDetails fragment by passing the reader to
 * PhotoDetails.invoke, usable as a reader lambda.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.PhotoDetails

internal object GetDetailGalleryQueryAsPhotoPhotoDetailsReader : Function1<ResponseReader,
    PhotoDetails> {
  public override fun invoke(reader: ResponseReader): PhotoDetails = PhotoDetails.invoke(reader)
}
