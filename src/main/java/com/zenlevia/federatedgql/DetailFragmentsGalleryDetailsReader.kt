/*
 * Exposes GalleryDetails.invoke as a function object, like BeautyGalleryDetailsReader, that turns
 * a ResponseReader into a GalleryDetails.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.GalleryDetails

internal object DetailFragmentsGalleryDetailsReader : Function1<ResponseReader, GalleryDetails> {
  override fun invoke(reader: ResponseReader): GalleryDetails  = GalleryDetails.invoke(reader)
}
