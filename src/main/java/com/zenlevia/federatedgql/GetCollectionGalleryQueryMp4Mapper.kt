/*
 * Typed ResponseFieldMapper that delegates to GetCollectionGalleryQuery.Mp4.invoke, so the
 * ResponseReader yields one Mp4 value.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetCollectionGalleryQueryMp4Mapper : ResponseFieldMapper<GetCollectionGalleryQuery.Mp4> {
  public override fun map(responseReader: ResponseReader): GetCollectionGalleryQuery.Mp4 =
      GetCollectionGalleryQuery.Mp4.invoke(responseReader)
}
