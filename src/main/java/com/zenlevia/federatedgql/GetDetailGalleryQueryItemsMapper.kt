/*
 * Exposes Items parsing through Apollo's ResponseFieldMapper interface; map passes the reader
 * directly to GetDetailGalleryQuery.Items.invoke and declares a nullable result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetDetailGalleryQueryItemsMapper : ResponseFieldMapper<GetDetailGalleryQuery.Items?> {
  public override fun map(responseReader: ResponseReader): GetDetailGalleryQuery.Items? =
      GetDetailGalleryQuery.Items.invoke(responseReader)
}
