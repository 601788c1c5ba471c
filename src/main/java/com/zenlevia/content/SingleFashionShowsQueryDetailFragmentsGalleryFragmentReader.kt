/*
 * A stateless GalleryFragment reader for the detail fragments; like its siblings, it only forwards
 * the reader to GalleryFragment.invoke.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.content.fragment.GalleryFragment

internal object SingleFashionShowsQueryDetailFragmentsGalleryFragmentReader : Function1<ResponseReader, GalleryFragment> {
  override fun invoke(reader: ResponseReader): GalleryFragment = GalleryFragment.invoke(reader)
}
