/*
 * ResponseFieldMapper that parses GetCollectionGalleryQuery.Details by handing the ResponseReader
 * to Details.invoke and returning the typed Details.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetCollectionGalleryQueryDetailsMapper : ResponseFieldMapper<GetCollectionGalleryQuery.Details> {
  public override fun map(responseReader: ResponseReader): GetCollectionGalleryQuery.Details =
      GetCollectionGalleryQuery.Details.invoke(responseReader)
}
