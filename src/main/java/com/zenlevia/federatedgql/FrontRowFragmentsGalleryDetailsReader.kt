/*
 * Wraps GalleryDetails.invoke in a singleton function object, so the fragment can be parsed
 * through a plain reader lambda.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.GalleryDetails

internal object FrontRowFragmentsGalleryDetailsReader : (ResponseReader) -> GalleryDetails {
  override fun invoke(reader: ResponseReader): GalleryDetails = GalleryDetails.invoke(reader)
}
