/*
 * Wraps AsPhoto.invoke as a function object, so AsPhoto parsing can be passed wherever a reader
 * lambda is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery.AsPhoto

internal object AsPhotoReader : (ResponseReader) -> AsPhoto {
  override fun invoke(reader: ResponseReader): AsPhoto = AsPhoto.invoke(reader)
}
