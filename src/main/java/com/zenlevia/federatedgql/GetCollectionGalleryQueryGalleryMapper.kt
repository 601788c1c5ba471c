/*
 * ResponseFieldMapper that parses GetCollectionGalleryQuery.Gallery by passing the ResponseReader
 * to Gallery.invoke and returning it with its concrete type.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetCollectionGalleryQueryGalleryMapper : ResponseFieldMapper<GetCollectionGalleryQuery.Gallery> {
  public override fun map(responseReader: ResponseReader): GetCollectionGalleryQuery.Gallery =
      GetCollectionGalleryQuery.Gallery.invoke(responseReader)
}
