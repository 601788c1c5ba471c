/*
 * Stateless singleton function that builds a ClipFragment from a ResponseReader by passing the
 * reader straight to ClipFragment.invoke.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.content.fragment.ClipFragment

internal object PhotosToutFragmentsClipFragmentReader : Function1<ResponseReader, ClipFragment> {
  override operator fun invoke(reader: ResponseReader): ClipFragment = ClipFragment.invoke(reader)
}
