/*
 * Exposes AsRunwayShow parsing through Apollo's ResponseFieldMapper interface; map hands the
 * reader unchanged to GetDetailGalleryQuery.AsRunwayShow.invoke and declares a nullable result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetDetailGalleryQueryAsRunwayShowMapper :
    ResponseFieldMapper<GetDetailGalleryQuery.AsRunwayShow?> {
  public override fun map(responseReader: ResponseReader): GetDetailGalleryQuery.AsRunwayShow? =
      GetDetailGalleryQuery.AsRunwayShow.invoke(responseReader)
}
