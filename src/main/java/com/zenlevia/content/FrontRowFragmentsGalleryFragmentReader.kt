/*
 * Stateless singleton function that builds a GalleryFragment from a ResponseReader by passing the
 * reader straight to GalleryFragment.invoke.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.content.fragment.GalleryFragment

internal object FrontRowFragmentsGalleryFragmentReader : Function1<ResponseReader, GalleryFragment> {
  override operator fun invoke(reader: ResponseReader): GalleryFragment =
      GalleryFragment.invoke(reader)
}
