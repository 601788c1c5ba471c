/*
 * A stateless singleton function that builds a GalleryFragment from a ResponseReader by delegating
 * to GalleryFragment.invoke, so it can be passed wherever that function type is needed.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.content.fragment.GalleryFragment

internal object SingleFashionShowsQueryAtmosphereFragmentsGalleryFragmentReader : Function1<ResponseReader, GalleryFragment> {
  override fun invoke(reader: ResponseReader): GalleryFragment = GalleryFragment.invoke(reader)
}
