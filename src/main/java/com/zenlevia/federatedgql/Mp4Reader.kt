/*
 * Wraps Mp4.invoke as a function object, so Mp4ItemReader can parse nested entries.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery.Mp4

internal object Mp4Reader : (ResponseReader) -> Mp4 {
  override fun invoke(reader: ResponseReader): Mp4 = Mp4.invoke(reader)
}
