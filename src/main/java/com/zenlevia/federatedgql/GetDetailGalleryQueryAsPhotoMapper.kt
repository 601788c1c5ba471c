/*
 * Exposes AsPhoto parsing through Apollo's ResponseFieldMapper interface; map passes the reader
 * directly to GetDetailGalleryQuery.AsPhoto.invoke and declares a nullable result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetDetailGalleryQueryAsPhotoMapper : ResponseFieldMapper<GetDetailGalleryQuery.AsPhoto?> {
  public override fun map(responseReader: ResponseReader): GetDetailGalleryQuery.AsPhoto? =
      GetDetailGalleryQuery.AsPhoto.invoke(responseReader)
}
