/*
 * Wraps AsClip.invoke as a function object, so AsClip parsing can be passed wherever a reader
 * lambda is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery.AsClip

internal object AsClipReader : (ResponseReader) -> AsClip {
  override fun invoke(reader: ResponseReader): AsClip = AsClip.invoke(reader)
}
