/*
 * Adapts GetCollectionGalleryQuery.Data to Apollo's ResponseFieldMapper by handing the response
 * reader straight to Data's invoke factory.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("unused")
public class DataResponseFieldMapper : ResponseFieldMapper<GetCollectionGalleryQuery.Data> {
  override fun map(responseReader: ResponseReader): GetCollectionGalleryQuery.Data =
      GetCollectionGalleryQuery.Data.invoke(responseReader)
}
