/*
 * Exposes parsing of the query's top-level Data through Apollo's ResponseFieldMapper interface,
 * passing the reader to Data.invoke with a nullable result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetDetailGalleryQueryDataMapper : ResponseFieldMapper<GetDetailGalleryQuery.Data?> {
  public override fun map(responseReader: ResponseReader): GetDetailGalleryQuery.Data? =
      GetDetailGalleryQuery.Data.invoke(responseReader)
}
