/*
 * Wraps Content.invoke as a singleton Function1, usable wherever a ResponseReader-to-Content
 * function is needed.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery.Content

internal object ContentObjectReader : Function1<ResponseReader, Content> {
  override fun invoke(reader: ResponseReader): Content = Content.invoke(reader)
}
