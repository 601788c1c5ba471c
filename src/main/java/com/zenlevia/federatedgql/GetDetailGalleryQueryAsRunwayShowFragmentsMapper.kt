/*
 * Exposes parsing of AsRunwayShow's Fragments through Apollo's ResponseFieldMapper interface; map
 * passes the reader directly to AsRunwayShow.Fragments.invoke and declares a nullable result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetDetailGalleryQueryAsRunwayShowFragmentsMapper :
    ResponseFieldMapper<GetDetailGalleryQuery.AsRunwayShow.Fragments?> {
  public override fun map(responseReader: ResponseReader): GetDetailGalleryQuery.AsRunwayShow.Fragments? =
      GetDetailGalleryQuery.AsRunwayShow.Fragments.invoke(responseReader)
}
