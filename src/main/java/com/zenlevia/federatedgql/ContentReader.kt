/*
 * Wraps Content.invoke as a function object, so Content parsing can be passed wherever a reader
 * lambda is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery.Content

internal object ContentReader : (ResponseReader) -> Content {
  override fun invoke(reader: ResponseReader): Content = Content.invoke(reader)
}
