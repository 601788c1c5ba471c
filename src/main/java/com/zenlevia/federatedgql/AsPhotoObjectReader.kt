/*
 * Wraps AsPhoto.invoke as a singleton Function1, usable wherever a ResponseReader-to-AsPhoto
 * function is needed.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery.AsPhoto

internal object AsPhotoObjectReader : Function1<ResponseReader, AsPhoto> {
  override fun invoke(reader: ResponseReader): AsPhoto = AsPhoto.invoke(reader)
}
