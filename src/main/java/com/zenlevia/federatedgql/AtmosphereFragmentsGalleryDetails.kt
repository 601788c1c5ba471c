/*
 * Factory lambda that builds a GalleryDetails fragment by handing the given reader to its invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.GalleryDetails

internal val ATMOSPHERE_FRAGMENTS_FACTORY_GALLERY_DETAILS:
    (ResponseReader) -> GalleryDetails = { reader -> GalleryDetails.invoke(reader) }
