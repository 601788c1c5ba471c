/*
 * Adapts the invoke of GetFrontRowGalleryQuery.AsRunwayShow.Fragments to Apollo's
 * ResponseFieldMapper, so map passes the reader unchanged and returns the built Fragments.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsRunwayShowFragmentsFieldMapper : ResponseFieldMapper<GetFrontRowGalleryQuery.AsRunwayShow.Fragments> {
  override fun map(responseReader: ResponseReader): GetFrontRowGalleryQuery.AsRunwayShow.Fragments = GetFrontRowGalleryQuery.AsRunwayShow.Fragments.invoke(responseReader)
}
