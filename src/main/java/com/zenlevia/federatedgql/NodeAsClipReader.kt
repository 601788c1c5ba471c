/*
 * Wraps AsClip.invoke in a singleton function object, so AsClip parsing can be passed as a reader
 * lambda.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.AsClip

internal object NodeAsClipReader : (ResponseReader) -> AsClip {
  override fun invoke(reader: ResponseReader): AsClip = AsClip.invoke(reader)
}
