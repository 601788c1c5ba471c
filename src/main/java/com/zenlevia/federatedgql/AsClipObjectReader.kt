/*
 * Wraps AsClip.invoke as a singleton Function1, usable wherever a ResponseReader-to-AsClip
 * function is needed.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery.AsClip

internal object AsClipObjectReader : Function1<ResponseReader, AsClip> {
  override fun invoke(reader: ResponseReader): AsClip = AsClip.invoke(reader)
}
