/*
 * ResponseFieldMapper for GetCollectionGalleryQuery.AsRunwayShow.Fragments, built by handing the
 * ResponseReader to Fragments and returning the result unchanged.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetCollectionGalleryQueryAsRunwayShowFragmentsMapper : ResponseFieldMapper<GetCollectionGalleryQuery.AsRunwayShow.Fragments> {
  override fun map(responseReader: ResponseReader) =
      GetCollectionGalleryQuery.AsRunwayShow.Fragments(responseReader)
}
